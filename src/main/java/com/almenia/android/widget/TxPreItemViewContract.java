package com.almenia.android.widget;

import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;
import com.almenia.data.bean.resp.UserMobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

/**
 * Contract for a single preview item built from a UserMobileDevice.
 */
public interface TxPreItemViewContract {
    interface View extends BaseView2 {
         //显示VPN状态
        void showVPNState(int vpnState);
        //图片
        void showCover(byte[] imageUrl);

        void showCover(String imageUrl);

        //全屏
        void showFullScreen(UserMobileDevice info,String cover,int with,int height);

        void goInSetScreenPwd();

        //消息到账提示
        void showGetNewEventDlg();

        //关闭弹窗
        void toCloseDlg();


        /**
         * Opens customer service at the url the presenter supplies.
         */
        void toCustomService(String url);

        //购买
        void toBuyWeb(String url);


        //vpn设置
        void toVPNSet(UserMobileDevice info);

    }

    /**
     * Presenter side. Most actions receive the UserMobileDevice they act on.
     */
    abstract class Presenter extends BasePresenter<View> {

        //更换分辨率
        public abstract void toChangeResolution(PhonereSolutionconfigs solutionconfig);

        /**
         * Binds the item the other calls act on.
         */
        public abstract void bindData(UserMobileDevice listBean);



        public abstract void init();

        //刷新
        public abstract void toRefreshAll();

        //重置系统
        public abstract void toReset(UserMobileDevice itemBean);

        /**
         * Acts on the passed item, like toReset and toRestart.
         */
        public abstract void toFixTask(UserMobileDevice itemBean);

        //换机
        public abstract void toChangeMobile(UserMobileDevice itemBean);

        //重启手机
        public abstract void toRestart(UserMobileDevice  mItemBean);

        //一键购买
        public abstract void toBuy();

        //双系统命名
        public abstract void  toChangeName(UserMobileDevice mItemBean,String name);

        //客服
        public abstract void toCustomService();

        //获取新赠送
        public abstract void toGetNewUserEvent(final AdInfo listBean);

        //设置满屏
        public abstract void  toShowFullScreen();

        //获取当前路径
        public abstract String getCurrentPath();

        //数据收集
        public abstract void collectData(String names);

        //续费
        public abstract void toRenew();

        //重连VPN
        public abstract void toReconnectVPN();

        /**
         * Locks the screen of the passed device.
         */
        public abstract void toScreenLock(UserMobileDevice mItemBean);

        //VPNSet
        public abstract void toVPNSet(long DeviceOrderID);

        //获取当前VPN
        public abstract boolean  isVPNConnect();


        /**
         * True switches the item from a live screenshot to desktop preview.
         */
        public abstract boolean IsDesktopPreview();

        /**
         * registerScreencap and unregisterScreencap start and stop the screenshot feed and must
         * stay paired.
         */
        public abstract void registerScreencap();
        public abstract void unregisterScreencap();
    }
}
