/*
 * Contract pairing a device card view with its presenter: View lists the screens, dialogs and
 * cover updates the presenter can trigger, and Presenter, a BasePresenter of that View, declares
 * the card actions a view can call.
 */
package com.almenia.android.widget;

import com.almenia.data.bean.buildbean.TxAdDeviceBuildBean;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;
import com.almenia.data.bean.resp.UserMobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface TxSimpleItemViewContract {

    /**
     * Covers can be given as encoded image bytes or as a file path. Renewal time, VPN state and
     * web or service URLs are pushed as values the view only displays or opens.
     */
    interface View extends BaseView2 {
        void showFullScreen(UserMobileDevice bean,boolean fullScreen,String adInfoStr,int roationAngle,int resolutionProportion);

        void toVPNSet(UserMobileDevice bean);

        void showVPNState(int state);


        void toCustomService(String url);

        void toBuyWeb(String url);

        void setRenewTime(long time, boolean isUnlimitTime);

        void showGetNewEventDlg();

        void toCloseDlg();

        void showCover(byte[] bitmapArray);

        void showCover(String path);
        void goInSetScreenPwd();
    }

    /**
     * Besides bindData, the methods are user actions or queries the view calls on this card:
     * renewal, purchase, resolution, rename, restart, reset, VPN, screen lock and statistics.
     */
    abstract class Presenter extends BasePresenter<View> {

        public abstract void init();
        public abstract boolean isVPNConnect();

        public abstract void bindData(TxAdDeviceBuildBean itemBean);
        public abstract void UserCloseRenewID();
        public abstract void toRenew();
        public abstract void toBuy();
        public abstract void toChangeResolution(PhonereSolutionconfigs bean);
        public abstract void toChangeName(UserMobileDevice mobileDeviceInfo, String targetName);

        public abstract void toChangeMobile(UserMobileDevice mobileDeviceInfo);

        public abstract void toRestart(UserMobileDevice mobileDeviceInfo);
        public abstract void toReset(UserMobileDevice mobileDeviceInfo);


        public abstract void toVPNSet(long UserVpnConfigID);
        public abstract void toReconnectVPN();
        public abstract void toCustomService();
        public abstract String getCurrentPath();

        public abstract void toScreenLock(UserMobileDevice mobileDeviceInfo);

        public abstract void toGetNewUserEvent(AdInfo adInfo);

        public abstract void collectData(String source);

        public abstract void toShowFullScreen();
        public abstract boolean IsDesktopPreview();

    }



}
