/*
 * Declares the device info screen's contract. The presenter is started with a UserMobileDevice and
 * handles data collection by service name, message sync, VPN setup by id and authorization lookup
 * by id. The view receives device info, two function lists, message sync state, VPN success or
 * failure, authorization info and a restart request.
 */
package com.almenia.android.ui.function.yunphone;

import com.almenia.data.bean.buildbean.RichBannerListBean;
import com.almenia.data.bean.resp.AuthorizationListBean;
import com.almenia.data.bean.resp.UserMobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface DeviceInfoContract {

    interface View extends BaseView2{
        /**设置数据*/
        void setInfo(UserMobileDevice info);
        /**设置功能列表*/
        void setFunctionList(List<RichBannerListBean> list);
        /**设置功能列表*/
        void setFunctionList2(List<RichBannerListBean> list);
        /**消息同步设置状态*/
        void setMsgSyn(boolean isSyn,UserMobileDevice mUserMobileDevice);

        /**vpn设置完成*/
        void toVPNSet(UserMobileDevice mUserMobileDevice);
        /**vpn设置完成失败*/
        void toVPNSetError();

        /**获取授权信息*/
        void toAcInfo(AuthorizationListBean mUserMobileDevice);
        /**重启应用*/
        void restartApp();
    }

    abstract class Presenter extends BasePresenter<View>{
        /**初始化*/
        public abstract void init(UserMobileDevice info);
        /**信息收集*/
        public abstract void collectData(String serviceName);
        /**消息同步*/
        public abstract void toMsgSyn();
        /**VPN设置*/
        public abstract void toVPNSet(long adiId);
        /**获取授权信息*/
        public abstract void getAInfo(long id);
    }
}
