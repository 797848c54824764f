/*
 * Fetches a fresh screenshot of a cloud phone for the full-screen dialog and records statistics
 * events. toRefreshShot opens a command client to the device's agent and sends a screen-capture
 * request. The reply arrives in mClinetCallBack as image data, which setImageCache decodes and
 * writes to a per-device JPEG before the view is told to reload that path. The single
 * ScreencapInfo is shared state: its mClinetModel stays set while a request is outstanding, so new
 * refreshes are ignored until a reply, error, server disconnect or unsubscribe releases it.
 */
package com.almenia.android.ui.function.yunphone;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.base.cmd.connect.client.CmdClinetSimpleMoreCallBack;
import com.base.cmd.connect.client.CmdClinetSimpleMoreModel;
import com.base.cmd.data.CmdWrapModel;
import com.base.cmd.data.req.CmdScreenCapInfo;
import com.base.statistics.StatisticsManager;
import com.evtedex.commcon.manager.TokensManager;
import com.evtedex.rtcagent.utils.AgentUtils;
import com.evtedex.utils.BitmapUtil;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.ScreenUtil;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.almenia.android.R;
import com.almenia.android.model.screencap.ScreencapInfo;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.cfg.FileCfg;
import com.almenia.data.model.DeviceHelp;

import com.blankj.utilcode.util.FileUtils;

public class YunPhoneFullScreenDialogPresenter extends YunPhoneFullScreenDialogContract.Presenter {

    /**
     * Reused across refreshes; holds the target file path, the agent info, the last image size and
     * the in-flight client.
     */
    private ScreencapInfo info = new ScreencapInfo();

    /**
     * Set on every toRefreshShot call; the response callback updates the view only when this is
     * non-null.
     */
    private UserMobileDevice device;


    @Override
    public void init() {
    }

    @Override
    public void collectData(String key) {
        StatisticsManager.getInstance().toCollectUserData(key);
    }

    /**
     * 连接状态回调
     */
    private CmdClinetSimpleMoreCallBack mClinetCallBack = new CmdClinetSimpleMoreCallBack() {
        @Override
        public void response(String id, String data, int type) {
            try {
                if (TextUtils.isEmpty(data)) return;
                if (info != null) {
                    // The file is saved before the view is notified, so refreshShot reads a
                    // finished file.
                    setImageCache(info, data, true);
                    if (mView != null && device != null) {
                        ((YunPhoneFullScreenDialogContract.View) mView).refreshShot(info.imageFilePath);
                    }

                    // Releasing the client after one reply is what lets the next refresh tap start
                    // a new request.
                    if (info.mClinetModel != null) {
                        info.mClinetModel.onDestory();
                        info.mClinetModel = null;
                    }
                }
            } catch (Exception e) {
                // A failure while saving or notifying still releases the client, so later
                // refreshes are not blocked.
                if (info != null && info.mClinetModel != null) {
                    info.mClinetModel.onDestory();
                    info.mClinetModel = null;
                }
            }

        }

        @Override
        public void error(String id, String data) {
            //连接失败
            if (info != null
                    && info.mClinetModel != null) {
                info.mClinetModel.onDestory();
                info.mClinetModel = null;
            }
            // Only connection errors show a toast; server disconnects release the client silently.
            Toaster.show(BaseApplication.getInstance().getResources().getString(R.string.phone_error_tip));
        }

        @Override
        public void close(String id) {

        }

        @Override
        public void disconnectForServer(String id) {
            if (info != null
                    && info.mClinetModel != null) {
                info.mClinetModel.onDestory();
                info.mClinetModel = null;
            }
        }

        @Override
        public void success(String id) {

        }
    };

    private String createScreencap(String accessToken) {
        // The requested capture size is 146 x 259 dp, converted to pixels for the current screen.
        int width = ScreenUtil.dip2px(BaseApplication.getInstance(), 146);
        int height = ScreenUtil.dip2px(BaseApplication.getInstance(), 259);

        CmdScreenCapInfo cmdScreenCapInfo = new CmdScreenCapInfo();
        cmdScreenCapInfo.width = width;
        cmdScreenCapInfo.height = height;
        cmdScreenCapInfo.isZip = true;
        cmdScreenCapInfo.Definition = 0.5f;
        cmdScreenCapInfo.Resolution = 1.0f;
        String json = JsonUtil.toJson(cmdScreenCapInfo);
        // The JSON is wrapped together with the command code and the device access token into the
        // string sent as the request.
        return CmdWrapModel.createCmdWrapReqInfoForStr(100016, json, accessToken);
    }


    /**
     * 设置图片缓存
     * @param data         原始数据
     */
    private void setImageCache(ScreencapInfo info, String data, boolean isSaveFile) {
        if (info == null) return;
        if (data == null) return;
        if (isSaveFile) {
            // A reply that does not decode keeps the old file, and the view shows that one.
            Bitmap bitmap = BitmapUtil.base64ToPicture(data);
            if (bitmap == null) {
                return;
            }
            // The old file is deleted only after a successful decode. The new bitmap's size is
            // then recorded and the bitmap is written to the same path.
            FileUtils.delete(info.imageFilePath);
            info.height = bitmap.getHeight();
            info.width = bitmap.getWidth();
            BitmapUtil.saveBitmap2file(bitmap, info.imageFilePath);
            // The bitmap is recycled once written, since only the file is used afterwards.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 刷新封面
     */
    @Override
    public void toRefreshShot(UserMobileDevice mobileDevice) {
        // Stored before validation, so even an ignored call replaces the device that the response
        // callback checks.
        this.device = mobileDevice;
        try {
            if (mobileDevice == null
                    ||  mobileDevice.MobileDeviceInfo == null ){
                return;
            }
            // Only devices that DeviceHelp.noJob accepts get a capture request; all others get a
            // toast instead.
            if (DeviceHelp.noJob(mobileDevice.MobileDeviceInfo)) {

                AgentInfo msgAgentInfo = AgentUtils.getMsgAgentInfo(device.MobileDeviceInfo);
                String DeviceOrderIDStr = String.valueOf(device.MobileDeviceInfo.DeviceOrderID);

                // One file per order: DeviceOrderID 4521 gives SCREENCAP_PATH + "4521.jpg", which
                // each refresh overwrites.
                info.imageFilePath = FileCfg.SCREENCAP_PATH + DeviceOrderIDStr + ".jpg";
                info.url = msgAgentInfo;

                // Guards against overlapping requests: if a client is still set, a capture is
                // pending and this call sends nothing.
                if (info.mClinetModel == null) {
                    info.mClinetModel = new CmdClinetSimpleMoreModel();
                    long id = Long.valueOf(DeviceOrderIDStr);
                    // Falls back to an empty token when none is stored for this order id.
                    String accessToken = TokensManager.getInstance().getTokenObject(id) != null
                            ? TokensManager.getInstance().getTokenObject(id).AccessToken
                            : "";
                    info.mClinetModel.req(DeviceOrderIDStr, msgAgentInfo.getMsgUrl(), msgAgentInfo.getLocalMsgUrl(), msgAgentInfo.isProxy(), createScreencap(accessToken), mClinetCallBack);
                }
            } else {
                // HealthState 5 selects operation_error2; every other state selects
                // operation_error.
                if (this.device.MobileDeviceInfo.HealthState == 5){
                    Toaster.show(BaseApplication.getInstance().getResources().getString(R.string.operation_error2));
                }else {
                    Toaster.show(BaseApplication.getInstance().getResources().getString(R.string.operation_error));
                }
            }
        }catch (Exception e){
            // Any exception is only printed, so a failed refresh gives the user no feedback.
            e.printStackTrace();
        }

    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // Releases a pending client when the presenter is detached.
        if (info.mClinetModel != null) {
            info.mClinetModel.onDestory();
            info.mClinetModel = null;
        }
    }
}
