package com.almenia.android.widget;

import android.os.Bundle;

import com.evtedex.rtcagent.bean.PingInfo;
import com.almenia.data.bean.buildbean.MainFunctionBean;
import com.almenia.data.bean.buildbean.TxAdDeviceBuildBean;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;
import com.almenia.data.bean.resp.QuickToolsBean;
import com.almenia.data.bean.resp.UserMobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

/**
 * Pairs the view and presenter of the rich banner device item.
 */
public interface TxNewRichBannerItemViewContract {
    /**
     * Screen callbacks the presenter drives. Each one only changes the UI or opens a page.
     */
    interface  View extends BaseView2 {
        //底部功能按钮
        void setFunctionList(List<QuickToolsBean> buildBean);
        //轮播图
        void setBannerData(List<AdInfo> buildBean);

        //显示头部信息ping
        void setTopPing(PingInfo pingInfo);

        //显示VPN状态
        void showVPNState(int vpnState);

        //全屏
        void showFullScreen(UserMobileDevice info,boolean isAction ,Object imagePath, int width, int height);
        //设置功能列表状态
        void setFunctionList1(List<MainFunctionBean> buildBean);

        /**
         * The flag chooses whether the SVGA animation plays.
         */
        void setSvga(boolean isPlay);

        //设置设备数据
        void toRefresh(TxAdDeviceBuildBean listBean);

        //显示升级公告
        void showNotice(String notice);


        //图片加载
        void showCover(byte[] imageUrl);

        /**
         * String form of showCover, next to the byte[] form above.
         */
        void showCover(String imageUrl);


        //配置分辨率弹窗
        void showChooseDialog(List<PhonereSolutionconfigs> data);


        /**
         * Opens the screen password setup page.
         */
        void goInSetScreenPwd();

        //消息到账提示
        void showGetNewEventDlg();

        //关闭弹窗
        void toCloseDlg();


        //消息同步状态设置
        void setMsgSyn(boolean IsOpenMsgNotice ,UserMobileDevice info);

        //PC端机构
        void toOutPath(String url);

        /**
         * Both take the page url from the presenter. toBuyWeb adds a jumToBuy flag.
         */
        void toCustomService(String url);

        void toBuyWeb(String url,boolean jumToBuy);

        void toMsgList();

        // 双系统聊天页返回默认设备
        void toDefaultTwoSystem();

        //切换系统
        void toChangeSystem(Bundle bundle);

        //显示双系统说明
        void showTwoSysNoticeDlg();


        //批量消息同步弹窗
        void toBatchMsgSyn();

        //切换系统dialog
        void toShowChooseSystemDlg(List<DeviceSystemImageListBean> list);

        //文件上传
        void toInPath(String url);
        //显示文件上传
        void setFileUpLoad(TxAdDeviceBuildBean info);

        //VPNSet
        void toVPNSet(UserMobileDevice info);
        //换机
        void toChangeDevice(UserMobileDevice info);
        //安全管理
        void toSecurityManagement();
        //一键安装
        void toQuickInstall();

    }

    /**
     * Actions for one bound item. The item arrives through bindData as a TxAdDeviceBuildBean.
     */
    abstract class Presenter extends BasePresenter<View>{
        public abstract void bindData(TxAdDeviceBuildBean listBean);

        //轮播图点击
        public abstract void bannerToJump(AdInfo listBean);

        //轮播图
        public abstract void getBanner();

        //续费
        public abstract void toRenew();
        //一键购买
        public abstract void toBuy();

        /**
         * Takes no device, unlike toChangeMobile, which receives the UserMobileDevice.
         */
        public abstract void toChangeDevice();

        //换机
        public abstract void toChangeMobile(UserMobileDevice info);

        //动作情况
        public abstract boolean isAction(TxAdDeviceBuildBean model);

        //通知消息点击
        public abstract void toNoticeClick();

        //功能按钮
        public abstract void toFunctionAction(int position,android.view.View view);

        //首次加载VPN状态
        public abstract void startLoadingVpn();

        //显示主功能
        public abstract void initFunction1();

        //VpnState
        public abstract boolean isVpnConnect();


       /**
        * No-argument request. The view's toCustomService(url) is the one that opens the page.
        */
       public abstract void toCustomService();


        public abstract void init();

        //更换分辨率
         public abstract void toChangeResolution(PhonereSolutionconfigs solutionconfig);

        //是否桌面预览
        public abstract boolean IsDesktopPreview();
        /**
         * 获取新赠送
         */

        public abstract void toGetNewUserEvent(final AdInfo listBean);

        /**
         * 显示满屏
         */
        public abstract void toShowFullScreen();

        /**
         * 锁屏
         */
        public abstract void toScreenLock(UserMobileDevice info);

        /**
         * 重启
         */
        public abstract void  toRestart(UserMobileDevice info);

        /**
         * 消息同步
         */
        public abstract void toMsgSyn();


        /**
         * 双系统切换设备
         */
        public abstract void toChangeSystem(long OrderId);

        //显示切换系统选择dialog
        public abstract void showSystemDlg();

        /**
         * 重连VPN
         */
        public   abstract  void toReconnectVPN();

        /**
         * 收集数据
         */

        public abstract void collectData(String names);

        /**
         * Starts the upload flow, which the view opens with toInPath(url).
         */
        public abstract void toFileUpLoad();
        //VPNSet
        public abstract void toVPNSet(long DeviceOrderID);

    }
}
