/*
 * Builds the guide page list for the welcome screen and answers which pages allow skipping.
 * initData records in shared preferences that the guide has been shown. It then fills the list
 * from the stored novice guidance list or, when that is empty, from built-in drawable pages chosen
 * by flavor, and hands the list to the view. toStart leaves for the main screen directly. toLogin
 * is a separate token-login path that stores the user, sets the push alias and requests ads before
 * calling loginSuccess.
 */
package com.almenia.android.ui.gui;

import android.os.Handler;

import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.Util;
import com.lib.base.application.BaseApplication;
import com.almenia.ad.AdManager;
import com.almenia.ad.data.inf.NewUserResponseListener;
import com.almenia.android.LocalVariant;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.resp.LoginResponse;
import com.almenia.data.bean.resp.NoviceGuideBean;
import com.almenia.data.bean.resp.UserInfo;
import com.almenia.data.model.UserManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次登陆引导页的presenter
 */
public class WelcomePresenter extends WelcomeContract.Presenter {
    private int cutDownCount = 5;
    private Handler handler = new Handler();

    /**
     * Shared by initData and getSkip; initData appends to it, so calling initData again would add
     * the pages a second time.
     */
    private List<NoviceGuideBean> list = new ArrayList<>();

    @Override
    public int getSkip(int count) {
        // Falls back to 1 (show skip) when the list is empty, the index is past the end, or the
        // entry is null; with 2 pages, getSkip(2) returns 1.
        if (!Util.isCollectionEmpty(list)) {
            if (list.size() > count) {
                NoviceGuideBean bean = list.get(count);
                if (bean != null) {
                    return bean.IsSkipGuide;
                }
            }
        }

        return 1;
    }


    @Override
    public void initData() {
        // The flag is written before the list is built, so it is set even if no pages are found.
        SharedPreUtil.put(BaseApplication.getAppContext(), "sp_is_show_welcome", true);

        List<NoviceGuideBean> list2 = PreManager.getInstance().getNoviceGuidanceList2();
        if (!Util.isCollectionEmpty(list2)) {
            for (NoviceGuideBean noviceGuideBean : list2) {
                // Stored pages are marked type 1 so the activity loads them from GuideImageUrl.
                noviceGuideBean.type = 1;
                list.add(noviceGuideBean);
            }
        } else {
            // Built-in pages are type 0, so the activity loads res as a drawable. Tx adds two
            // pages and Ecalc adds one; a flavor that matches neither leaves the list empty.
            if (FlavorUtils.isTx()) {
                NoviceGuideBean noviceGuideBean1 = new NoviceGuideBean();
                noviceGuideBean1.res = R.drawable.icon_welcome1;
                noviceGuideBean1.type = 0;
                noviceGuideBean1.IsSkipGuide = 1;
                list.add(noviceGuideBean1);


                NoviceGuideBean noviceGuideBean12 = new NoviceGuideBean();
                noviceGuideBean12.res = R.drawable.icon_welcome1;
                noviceGuideBean12.type = 0;
                noviceGuideBean12.IsSkipGuide = 1;
                list.add(noviceGuideBean12);
            }

            if (FlavorUtils.isEcalc()) {
                NoviceGuideBean noviceGuideBean2 = new NoviceGuideBean();
                noviceGuideBean2.res = R.drawable.icon_welcome1;
                noviceGuideBean2.type = 0;
                noviceGuideBean2.IsSkipGuide = 1;
                list.add(noviceGuideBean2);
            }

        }

        mView.setListData(list);

    }


    /**
     * 跳转下个页面
     */
    @Override
    public void toStart() {
        mView.loginSuccess();
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        if (handler != null) {
            //释放handler引用
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    public void toLogin(int LoginType, String phone, String psd, String Code, String AccessToken, String OpenID, String UniqueID, String NickName, String Photo) {
        mHttpTask.startTask(HttpManager.getInstance().toLogin(LoginType, phone, psd, Code, AccessToken, OpenID, UniqueID, NickName, Photo), new Consumer<LoginResponse>() {
            @Override
            public void accept(LoginResponse loginResopnse) throws Exception {
                // A null response or null UserData ends here with no navigation.
                if (loginResopnse != null) {
                    // 全局保存登录信息
                    UserInfo UserInfo = loginResopnse.UserData;

                    if (UserInfo != null) {
                        UserManager.getInstance().setUserInfo(loginResopnse.UserData);

                        LocalVariant.UMToPushSetAlias(BaseApplication.getAppContext(), loginResopnse.UserData.UserID);

                        //请求广告
                        AdManager.getInstance().toReqAdList(loginResopnse.UserData.UserID, new NewUserResponseListener() {
                            @Override
                            public void onComplete() {
                                // The main screen opens only from the ad request's completion
                                // callback.
                                mView.loginSuccess();
                            }
                        });

                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any failed login sends the user to the login screen.
                mView.toLogin();
                throwable.printStackTrace();
            }
        });
    }

}
