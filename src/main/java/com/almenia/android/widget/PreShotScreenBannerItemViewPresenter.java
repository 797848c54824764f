package com.almenia.android.widget;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.base.cmd.connect.client.CmdClinetSimpleMoreCallBack;
import com.base.cmd.connect.client.CmdClinetSimpleMoreModel;
import com.base.cmd.data.CmdWrapModel;
import com.base.cmd.data.req.CmdScreenCapInfo;
import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.TokensManager;
import com.evtedex.rtcagent.utils.AgentUtils;
import com.evtedex.utils.BitmapUtil;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.log.MLog;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.model.screencap.ScreencapInfo;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.cfg.FileCfg;
import com.almenia.data.model.DeviceHelp;

import com.blankj.utilcode.util.FileUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for one device preview item. It asks the device for a screenshot over a command
 * client, stores it as a jpg named after DeviceOrderID, and hands it to the view.
 */
public class PreShotScreenBannerItemViewPresenter  extends PreShotScreenBannerItemViewContract.Presenter {
    private UserMobileDevice mItemBean;
    private ScreencapInfo info = new ScreencapInfo();

    @Override
    public void init() {

    }

    /**
     * Disconnect, error and a non-empty response all destroy the client and null it. bindData only
     * starts a new request while info.mClinetModel is null.
     */
    private CmdClinetSimpleMoreCallBack mClinetCallBack = new CmdClinetSimpleMoreCallBack() {

        @Override
        public void disconnectForServer( String id) {
            if (info != null && info.mClinetModel != null) {
                info.mClinetModel.onDestory();
                info.mClinetModel = null;
            }
        }


        @Override
        public void error( String id, String error) {

            MLog.d("PRESHOT","error==>ID==>"+id);
            if (info != null && info.mClinetModel != null) {
                info.mClinetModel.onDestory();
                info.mClinetModel = null;
            }
            // On error the item is shown without an image: false flag, empty path, 0x0 size.
            mView.setImageData(mItemBean,false,"",0,0);
        }

        @Override
        public void response( String id, String response, int requestId) {
            try {
                // An empty response leaves the client alive, so a later bindData shows the error
                // toast instead of retrying.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                if (info != null) {
                    //把base64 作为缓存
                    setImageCache(info, response,true);
                    if (mView != null && mItemBean!= null) {
                        MLog.d("www截图","id==>"+id);
                        MLog.d("www截图","宽==>"+info.width);
                        MLog.d("www截图","高==>"+info.height);
                        // In desktop preview the model's desk icon replaces the screenshot file,
                        // and the second argument turns false.
                        mView.setImageData(mItemBean, !IsDesktopPreview(), !IsDesktopPreview()?info.imageFilePath: PreManager.getInstance().getModelIDDeskIcon(mItemBean.ModelID),
                                info.width,info.height);
                    }

                    if (info.mClinetModel != null) {
                        info.mClinetModel.onDestory();
                        info.mClinetModel = null;
                    }
                }
            }catch (Exception e){
                if (info != null && info.mClinetModel != null) {
                    info.mClinetModel.onDestory();
                    info.mClinetModel = null;
                }
            }
        }

        @Override
        public void close(String id) {

        }

        @Override
        public void success( String id) {

        }
    };

    /**
     * Requests a 146x259 dp capture, converted to px for this screen. At density 3 that is
     * 438x777.
     */
    private String createScreencap(String AccessToken){
        int width = ScreenUtil.dip2px(BaseApplication.getAppContext(), 146);
        int height = ScreenUtil.dip2px(BaseApplication.getAppContext(),259);
        CmdScreenCapInfo info = new CmdScreenCapInfo();
        info.width = width;
        info.height = height;
        info.isZip = true;
        info.Definition = 0.5f;
        info.Resolution = 1f;
        String value = JsonUtil.toJson(info);
        String str = CmdWrapModel.createCmdWrapReqInfoForStr(100016, value, AccessToken);
        return  str;
    }

    public  boolean IsDesktopPreview(){
        if(mItemBean != null &&  mItemBean.IsDesktopPreview){

            return true;
        }

        return false;
    }




    /**
     * imagePath carries the base64 response, not a path. Width and height are read before the
     * bitmap is recycled, and the image file is only written when isSaveFile is true.
     */
    private void setImageCache(ScreencapInfo info,String imagePath,boolean isSaveFile){
        if(info != null
                && imagePath != null
                && isSaveFile) {
            Bitmap bitmap = BitmapUtil.base64ToPicture(imagePath);
            if (bitmap == null) {
                return;
            }
            FileUtils.delete(info.imageFilePath);
            info.height = bitmap.getHeight();
            info.width = bitmap.getWidth();
            BitmapUtil.saveBitmap2file(bitmap,info.imageFilePath);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }



    /**
     * mItemBean must already be bound. A non-null event dereferences it without a check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeMobileName(Event.ChangeMobileName info){
        if(info != null
                && info.DeviceOrderID == mItemBean.DeviceOrderID){
            mItemBean.MobileDeviceInfo.MobileName = info.name;
            mView.setName(mItemBean.MobileDeviceInfo.MobileName);
        }
    }



    /**
     * Only an item with MobileDeviceInfo that passes DeviceHelp.noJob requests a screenshot. The
     * cache path is SCREENCAP_PATH + DeviceOrderID + ".jpg", so order 1234 gives "1234.jpg".
     */
    @Override
    public void bindData(UserMobileDevice itemBean) {
        this.mItemBean = itemBean;
        if(itemBean != null
                && itemBean.MobileDeviceInfo != null
                && DeviceHelp.noJob(itemBean.MobileDeviceInfo)){

            AgentInfo serverModel = AgentUtils.getMsgAgentInfo(mItemBean.MobileDeviceInfo);
            //设置缓存
            String id = String.valueOf(mItemBean.MobileDeviceInfo.DeviceOrderID);
            info.imageFilePath= FileCfg.SCREENCAP_PATH+ id+".jpg";

            info.url = serverModel;
            //为空我们才去得到图片
            if (info.mClinetModel == null ) {
                info.mClinetModel = new CmdClinetSimpleMoreModel();
                // With no token object for this DeviceOrderID, the command is built with an empty
                // token.
                String strToken = "";
                if (TokensManager.getInstance().getTokenObject(Long.valueOf(id)) != null) {
                    strToken = TokensManager.getInstance().getTokenObject(Long.valueOf(id)).AccessToken;
                }
                String command = createScreencap(strToken);
                info.mClinetModel.req(id,serverModel.getMsgUrl(), serverModel.getLocalMsgUrl(), serverModel.isProxy(), command,
                        mClinetCallBack);

            } else {

                // A request from an earlier bind is still open, so no second one is started.
                Toaster.show((BaseApplication.getAppContext().getResources().getString(com.almenia.android.R.string.phone_error_tip)));
            }
        }
    }

    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }


    /**
     * 设置数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toAddHeartPhoneIds(Event.toAddHeartPhoneIds itemEventBean) {
        // The event's own device gets the new JobState even when it is a different item. This view
        // only rebinds when the DeviceOrderID matches.
        if (itemEventBean != null
                && itemEventBean.mobileDevice != null ) {
            //更新状态
            itemEventBean.mobileDevice.JobState = itemEventBean.JobState;
            if(mItemBean != null){
                //如果数据没有清除
                if(mItemBean.DeviceOrderID == itemEventBean.mobileDevice.DeviceOrderID){
                    mItemBean.MobileDeviceInfo.JobState =  itemEventBean.JobState ;
                    mView.toBindData(mItemBean);
                }
            }

        }
    }

    /**
     * Sends command channel 3 for this item's single device with IsUpdateResolution set. The
     * dialog closes on success and on failure.
     */
    @Override
    public void toChangeResolution(PhonereSolutionconfigs phonereSolutionconfigs) {

        //配置分辨率
        CommandInfo data = new CommandInfo();

        data.MobileDevices= new ArrayList<>();
        data.MobileDevices.add(mItemBean.MobileDeviceInfo.MobileDeviceID);

        data.DeviceOrderIDs= new ArrayList<>();
        data.DeviceOrderIDs.add(mItemBean.MobileDeviceInfo.DeviceOrderID);
        data.IsUpdateResolution = true;
        data.ResolutionId = phonereSolutionconfigs.ResolutionId;

        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(3, data), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo data) throws Exception {
                // On success the device is marked with HealthState 3 and a JobState-3 event is
                // posted, so other items holding the same order update too.
                mItemBean.MobileDeviceInfo.HealthState = 3;
                mView.toCloseDlg();
                Event.post(new Event.toAddHeartPhoneIds(mItemBean.MobileDeviceInfo,3));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.toCloseDlg();

            }
        });
    }

    /**
     * Uses the same channel 3 as toChangeResolution, but without the resolution flag. This acts on
     * the passed device, not mItemBean.
     */
    @Override
    public void toRestart(UserMobileDevice userMobileDevice) {
        CommandInfo data = new CommandInfo();

        data.MobileDevices= new ArrayList<>();
        data.MobileDevices.add(userMobileDevice.MobileDeviceInfo.MobileDeviceID);

        data.DeviceOrderIDs= new ArrayList<>();
        data.DeviceOrderIDs.add(userMobileDevice.MobileDeviceInfo.DeviceOrderID);

        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(3, data), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo data) throws Exception {
                mView.dismissWait();
                // On success the device is set to JobState 3 with functions closed before the view
                // rebinds. A failure is only logged.
                userMobileDevice.MobileDeviceInfo.JobState =3;
                userMobileDevice.isOpenFunction = false;
                EventBus.getDefault().post(new Event.toAddHeartPhoneIds(userMobileDevice.MobileDeviceInfo,3));

                mView.toBindData(userMobileDevice);
                MLog.d("重启");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.d("重启失败");
            }
        });
    }



    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }


}
