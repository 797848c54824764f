/*
 * Declares the contract between a screen's view and its presenter. View lists the callbacks a
 * presenter can make on the UI: tips and error states, quality and root dialogs, orientation, mute
 * and lock state, and access to a play container and a Context. Presenter is an abstract
 * BasePresenter bound to that View, and lists the actions the UI can ask for. No behaviour lives
 * here, so each method added to either side must be implemented by every class that implements
 * View or extends Presenter.
 */
package com.almenia.android.ui.function.yunphone;

import android.content.Context;
import android.view.ViewGroup;

import com.base.cmd.data.resp.CmdAppInfo;
import com.base.cmd.data.resp.CmdScanOpenInfo;
import com.almenia.data.bean.buildbean.FpsBuildBean;
import com.almenia.data.bean.resp.BitrateInfoItem;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;
import com.almenia.data.bean.resp.DeviceSystemInfoBean;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;
import com.almenia.data.bean.resp.UserMobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface YunPhoneInfoActivityContract {
    /**
     * Callbacks the presenter drives; because it extends BaseView2, an implementation also has to
     * supply that base interface's methods.
     */
    interface View extends BaseView2 {
        void tokenFaild();
        void hideTips();
        void showFunction(boolean isShow);//控制虚拟按键显示或者隐藏
        void showSureAc(UserMobileDevice userDevice);
        void showTips(String code);
        /**
         * 显示无网络弹框
         */
        void showTimeOutDlg();//展示弹框
        void error(String code);
        void errorNoMsg();
        void outLine();
        void timeout();
        void disconnected();
        void goIn(UserMobileDevice userDevice);
        /**
         * Takes the device plus four int settings; the ints are passed in this order, so
         * implementations must read them positionally.
         */
        void showQuality(MobileDevice mobileDevice, int isDefinition,int isCutQuality,int ImageCompressQuality,int systemDft);

        void setHWUI(boolean isHW);

        void killBackup(long appId);
        void killreduction(long appId);

        void registerLandscapeChanged();
        void setMyRequestedOrientation(int orientation);
        void connectSuccess();
        /**
         * One of the few View methods that return a value: it hands the presenter a ViewGroup
         * owned by the UI.
         */
        ViewGroup getPlayView();
        void setMs(int ms,int trackTag,boolean isEncode);

        void scanOpenSelectPic(String img);

        void setFpsTipDialog(long appId,String fpsPackage, int type, FpsBuildBean fpsBuild);

        void backKey(boolean isDown);//返回虚拟按钮按下事件

        //关闭声音
        void setMuteStatus(boolean isOpen);

        void showChooseDialog(List<PhonereSolutionconfigs> phonereSolutionconfigsList, UserMobileDevice userMobileDevice,boolean isShowNum);

        void setCurrentRootMode(boolean isOpenSysRoot);

        void switchQuality(int quality);

        void showWifiStatus(int status);//提示网络状态变化

        void setQlist(List<BitrateInfoItem> qlist);

        void rootAppSuccess();

        /**
         * 显示提示不能重建弹框
         */
        void showConnectError(MobileDevice mobileDevice);

        void showRootAppList(List<CmdAppInfo> appInfoList);

        /**
         * Overload keyed by an int network speed type; the two-boolean toShowVirtualKey further
         * down is a separate method, so implementers must handle both.
         */
        void toShowVirtualKey(int networkSpeedType);



        void show5GHit();

        void toShowChooseSystemDlg( List<DeviceSystemImageListBean> list);

        void showAudioPermissions(String appName);

        void toServiceChat(MobileDevice mobileDevice);//在线客服

        void showResetDialog(int classifyType,List<CmdAppInfo> appInfoList,MobileDevice mobileDevice);//显示重置弹框

        void showInfo();//显示信息弹框
        void toCloseDlg();
        /**
         * Exposes an Android Context from the view side so presenter code can reach one through
         * the View it is bound to.
         */
        Context getMyContext();

        void showOtherRoot(boolean isSysRoot,List<DeviceSystemImageListBean> DeviceSystemImageList);
        void toOpenFileDialog(long appId,long phoneId);

        void showTaskDialog();//显示任务导航

        void toShowVirtualKey(boolean Show,boolean isIn);//底部虚拟按键显示与隐藏

        void toVibrator();//设备震动
        void showScanQrcode(String code);
        /**
         * Paired with the no-argument toFinish below; callers choose whether a message string
         * accompanies the finish.
         */
        void toFinish(String msg);
        void toFinish();
        void showSafeDialog(UserMobileDevice userMobileDevice);//展示弹框
        void showSafeCodeDialog();//显示安全码

        void showChangeSystem(DeviceSystemInfoBean DeviceSystemInfo,MobileDevice mobileDevice );

        void deviceExpire();

        void toDismissChangeDlg();

        void showScreenLocked(boolean isLock);//显示或者隐藏黑屏或者加锁

        /**
         * Returns an int array; the caller depends on the implementation for its length and
         * element order.
         */
        int[] getMinWH();//获取播放宽高最小尺寸

        void showBlack(boolean isBlack);//显示黑屏或退出黑屏

        void showWaitRoot();//等待申请Root权限

        void showToClipboardView(MobileDevice mobileDevice);

        void showopenCamera(CmdScanOpenInfo cmdBean);
    }

    /**
     * An abstract class rather than an interface so that it can extend BasePresenter<View>, tying
     * every presenter of this contract to the View above.
     */
    abstract class Presenter extends BasePresenter<View> {

        /**
         * 初始化设置
         * @param mobileDevice 设备信息
         * @param phoneId 设备id
         */
        public abstract void init(MobileDevice mobileDevice,long phoneId, String infoContinue, int ResolutionType);

        /**
         * 设置设备属性
         */
        public abstract void init(MobileDevice mobileDevice, long phoneId);

        public abstract void collectData(String info);//统计数据
        public abstract void showDefTips();//显示rtc帮助tips

        public abstract void NotificationChangeDevices(long appId,String SystemImageKey);//通知切换系统完成

        /**
         * 放弃申请Root
         */
        public abstract void disGetRoot();

        /**
         * 设置播放比例
         * @param rate 播放比例
         */
        public abstract void setRotate(int rate);

        public abstract void appSort();

        /**
         * Lifecycle hooks are declared here so the activity can forward onResume and onStart to
         * the presenter by name.
         */
        public abstract void onResume();//Activity 回到前台
        public abstract void onStart();

        public abstract void scanOpenCamera(CmdScanOpenInfo cmdBean);


        public abstract void scanReOpen();//重新打开扫一扫相机
        /**
         * 当前设备是否是华为
         */
        public abstract boolean isHw();//判断设备是华为

        public abstract void reConnect();

        public abstract void resetDialog();

        /**
         * 返回/关闭时停止所有发送信息
         */
        public abstract void stopAllOutTimer();

        public abstract void onLandscapeChanged();

        /** 开启关闭云机声音及初始化 */
        public abstract void initMute();
        public abstract void initScreenLock();

        /**
         * The first argument is a String and the three axis values are doubles, so callers must
         * format the percent before the call.
         */
        public abstract void setSensor(String percent, double x, double y, double z);
        /**初始化相机、文件共享、云机备份 */
        public abstract void initDevice();

        /**
         * 点击商业播放声音
         */
        public abstract void playAudio();
        public abstract void onKey(int position);//虚拟按键
        public abstract void onBackKey();//手机返回键
        public abstract void home();

        public abstract void closeMedia();
        public abstract void changeRtc();

        /**
         * Takes the same device and phoneId pair as the short init overload.
         */
        public abstract void changeMedia(MobileDevice mobileDevice,long phoneId);//重建

        /**
         * 显示是否开启虚拟键弹框
         */
        public abstract void showSystemDlg();

        /**
         * 处理扫一扫结果
         * @param qrCodeResut 扫一扫结果
         */
        public abstract void scanQrcodeResut(String qrCodeResut);

        /**
         * 重连成功后设置清晰度
         */
        public abstract void setQuality(int quality);

        //实例化rtc sdk
        public abstract void initQText();

        /**
         * Receives two ints, a target value and a lost-packet count, in that order.
         */
        public abstract void changeLowFps(int changeLowFps,int packagesLost);//降低帧率

        public abstract void toReconnect();

        public abstract void setRoot(int type);

        /**
         * Needs both the chosen resolution config and the user's device entry.
         */
        public abstract void toChangeResolution(PhonereSolutionconfigs phonereSolutionconfigs,UserMobileDevice userMobileDevice);

        /** 切换设备 */
        public abstract void toChangeDevice(UserMobileDevice userMobileDevice);

        public abstract void toCutDownQuickTask();//切换快速导航

        /**
         * Returns a MobileDevice to the caller instead of pushing it to the View.
         */
        public abstract MobileDevice toGetCurrentInfo();

        public abstract void toRestartResolution(int type);//重新打开设置分辨率

        public abstract void toClickMute();
        public abstract void toClickScreenLock();
        public abstract void toRefresh();

        public abstract void toGetService();//获取客服

        public abstract void toQualityDlg();

        public abstract void toSetDeviceQuality();//点击设置比例或者帧率

        /**
         * 更新云机信息，以切换系统
         */
        public abstract void toChangeSystem(DeviceSystemImageListBean DeviceSystemImage);
        /**
         * Variant of toChangeSystem that takes only a long key instead of a
         * DeviceSystemImageListBean.
         */
        public abstract void toChangeSystem2(long SystemImageKey);

        public abstract void toResetRootStatus();

        /**
         * 获取设备拓展信息
         * @param rootAppList rootAppList
         * @param commonAppList commonAppList
         */
        public abstract void toRootList(List<String> rootAppList, List<String> commonAppList);
        public abstract void toShowRootList();

        /**
         * This method and toSwitchFunctionNoShow below each take the same int status as
         * toSwitchFunction, giving three variants of the switch.
         */
        public abstract void toSwitchFunctionNoChange(int status);//开启功能

        public abstract void toSwitchFunctionNoShow(int status);

        /**
         * 更换为虚拟设备
         */
        public abstract void toChangeVirtual();

        public abstract void startHeart();//发送心跳

        public abstract void toScan();
        //发个字符串到手机剪贴板
        public abstract void toClipboard();
        public abstract void toAudioRecord(String url);
        public abstract void toShowUploadDlg();//显示上传云机备份提示

        public abstract void toScreenShot();

        public abstract void toShowOtherSet();

        public abstract void toShowChangeSystem();

        public abstract void toShowTimeOutDlg();

        public abstract void roateClient();

        //给手机发送震动
        public abstract void toShake();

        //切换展示虚拟导航和功能
        public abstract void toSwitchFunction(int status);
    }
}
