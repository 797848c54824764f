/*
 * Declares the MVP contract for a banner tile: a View interface, plus an abstract Presenter that
 * BasePresenter binds to that View. It declares methods only and contains no logic.
 */
package com.almenia.android.widget;

import com.almenia.data.bean.buildbean.TxAdDeviceBuildBean;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;
import com.almenia.data.bean.resp.UserMobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;

import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface TxRichBannerItemViewContract {

    interface View extends BaseView2 {

        void toBuyWeb(String chargingUrl);

        /**
         * Two overloads of showCover: one takes encoded image bytes, the other takes a file path.
         */
        void showCover(byte[] image);

        void toCustomService(String webUrl);

        void setRenewTime(long millis, boolean isTrial);

        void showChooseDialog(List<PhonereSolutionconfigs> phonereSolutionconfigs);

        void showGetNewEventDlg();

        void goInSetScreenPwd();

        void toCloseDlg();

        void toVPNSet(UserMobileDevice userMobileDevice);
        void showVPNState(int updateVPNState);

        void showCover(String imageFilePath);
    }

    /**
     * Implementations receive their View through BasePresenter's generic type.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void toVPNSet(long OrderId);

        public abstract void UserCloseRenewID();

        public abstract void collectData(String Name);

        public abstract boolean IsDesktopPreview();

        public abstract void startLoadingVpn();

        public abstract void toCustomService();

        public abstract void toBuy();

        public abstract void toGetNewUserEvent(AdInfo AdInfo);

        /**
         * Takes a TxAdDeviceBuildBean rather than a device bean.
         */
        public abstract void bindData(TxAdDeviceBuildBean view);

        public abstract void toRestart(UserMobileDevice view);

        public abstract void toChangeResolution(PhonereSolutionconfigs phonereSolutionconfigs);

        public abstract void toChangeMobile(UserMobileDevice userMobileDeviceByOrderId);

        public abstract void toScreenLock(UserMobileDevice userMobileDevice);

        public abstract void init();

        public abstract void toRenew();

        public abstract boolean isVpnConnect();

        public abstract void toReconnectVPN();

    }
}
