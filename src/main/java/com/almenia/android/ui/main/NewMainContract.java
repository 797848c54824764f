/*
 * Defines how the main screen and its presenter talk to each other. View lists the callbacks the
 * presenter uses to change tabs, backgrounds, notification sound and dialogs. Presenter lists the
 * entry points the activity calls at startup, on page switches and in onStart.
 */
package com.almenia.android.ui.main;

import android.content.Context;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;
import com.almenia.android.data.bean.AppInfo;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.MsgInfo;

import java.util.List;

public interface NewMainContract {
    interface View extends BaseView2 {
        /**
         * In NewMainActivity, model 0 selects NewMainFragment for the home tab and any other value
         * selects PreDevicesFragment.
         */
        void setModel(int model);

        void setFragmentBg(int position, long currentModelID);

        void showVersionDialog(AppInfo version);

        void toLoginActivity();

        void setNotificationMusic(boolean isMute);
        /**
         * 公告弹窗
         */

        void showMsgRedPoint(boolean show,MsgInfo msgInfo);

        void toTabBox();

        void setAd8(List<AdInfo> adList8);

        void showAntiDlg();

        void showAdVideoDlg(AdInfo adInfo);

        void showMainAd();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void initData(Context context);

        public abstract void collectData(String key);

        public abstract void refreshMsg();

        public abstract void onStart();

        public abstract void setPageSelect(int position);
    }
}
