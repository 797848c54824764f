/*
 * Defines the MVP contract for a device's top panel. The Presenter is seeded with a
 * UserMobileDevice through init, then turns panel actions such as copying the ID, renaming,
 * restarting, buying, renewing, reconnecting, updating and fixing the task into requests or
 * events. The View receives tip text, web URLs to open and VPN-state updates.
 */
package com.almenia.android.ui.function.yunphone;

import android.content.Context;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;
import com.almenia.data.bean.resp.UserMobileDevice;

public interface MainTopViewContract {

    abstract class Presenter extends BasePresenter<View> {

        /**
         * In MainTopViewPresenter, the device stored here is what every other method reads.
         */
        public abstract void init(UserMobileDevice newestUserMobileDevice);
        /**
         * 页面是否可用
         *
         * @return true 可用 false 不可用
         */
        public abstract boolean isEnableFunc();

        /**
         * MainTopViewPresenter returns the device's JobState, or -1 when no device info is held.
         */
        public abstract int getHealthState();
        /**
         * 是否为 AC 设备
         *
         * @return true 是ac  false 不是
         */
        public abstract boolean isAcDevice();
        /**
         * 复制id
         */
        public abstract void copyID(Context context);
        /**
         * 修改别名事件
         */
        public  abstract void toChangeName();
        /**
         * 重启事件
         */
        public abstract void restart();

        /**
         * 购买
         */
        public abstract void toBuy();

        /**
         * 续费
         */
        public abstract  void toRenew();

        /**
         * 重新连接事件
         */
        public abstract void toReconnectVPN();

        public abstract void toUpdate();

        public abstract void toFixTaskOrRestart();

        public abstract void collectData(String name);

        public abstract void addCloseDeviceOrderID();

    }
    interface  View extends BaseView2 {

        void setTips(String Tips);
        /**
         * MainTopViewPresenter sends buy and update URLs here and renew URLs to toBuyWeb2.
         */
        void toBuyWeb(String url);
        void toBuyWeb2(String url);
        /**
         * MainTopViewPresenter passes type 2 after a matching VPN change event and 0 after a
         * failed reconnect.
         */
        void showVPNState(int type, UserMobileDevice newestUserMobileDevice);

        void resetTip(String tip,UserMobileDevice newestUserMobileDevice);
    }
}
