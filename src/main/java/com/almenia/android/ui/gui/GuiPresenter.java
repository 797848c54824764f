package com.almenia.android.ui.gui;

import com.almenia.ad.AdManager;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.model.UserManager;
import com.evtedex.utils.StringUtil;

import java.util.List;

/**
 * Guide page: shows the splash ad (location 1) for 3 seconds when there is one, then leaves for
 * the main page when a user is signed in, else for login. Skip, the permission result and the
 * ad tap leave at once.
 */
public class GuiPresenter extends GuiContract.Presenter {

    private int time = 3;
    private boolean isLeft;

    @Override
    public void initData() {
        List<AdInfo> ads = AdManager.getInstance().getAdList(1);
        if (!ads.isEmpty() && !StringUtil.isBlank(ads.get(0).AdUrl)) {
            mView.showTimeDown(time);
            mView.showAd(ads.get(0).AdUrl);
        } else {
            next();
        }
    }

    @Override
    public boolean downTime() {
        if (isLeft) return false;
        time--;
        if (time <= 0) {
            next();
            return false;
        }
        mView.showTimeDown(time);
        return true;
    }

    @Override
    public void adClick() {
        next();
    }

    @Override
    public void skip() {
        next();
    }

    @Override
    public void permissionFaild() {
        next();
    }

    @Override
    public void permissionSuccess() {
        next();
    }

    private void next() {
        if (isLeft || mView == null) return;
        isLeft = true;
        if (UserManager.getInstance().getUserInfo() != null) {
            mView.showMain();
        } else {
            mView.showLogin();
        }
    }
}
