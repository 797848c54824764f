/*
 * Keeps a per-device screenshot preview cache. register stores a ScreencapInfo keyed by device
 * number and at once hands back any cached image path. It then sends a screenshot command through
 * a CmdClinetSimpleMoreModel, but only when the last capture is older than five seconds or the
 * call is forced. Replies arrive on mClinetCallBack, which frees the request model, passes the
 * base64 image to the caller and rewrites the cached file along with its size. A timer started by
 * init re-runs register every six seconds for each entry that still has a callback and no request
 * in flight.
 */
package com.almenia.android.model.screencap;

import android.graphics.Bitmap;

import com.base.cmd.connect.client.CmdClinetSimpleMoreCallBack;
import com.base.cmd.connect.client.CmdClinetSimpleMoreModel;
import com.base.cmd.data.CmdWrapModel;
import com.base.cmd.data.req.CmdScreenCapInfo;
import com.evtedex.commcon.manager.TokensManager;
import com.evtedex.utils.BitmapUtil;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.log.MLog;
import com.evtedex.utils.time.TimingTaskUtil;
import com.lib.base.application.BaseApplication;
import com.almenia.android.ui.function.yunphone.YunPhoneInfoActivity;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.cfg.FileCfg;

import com.blankj.utilcode.util.FileUtils;
import com.lib.base.manager.ActivityStack;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;


/**
 * Used through getInstance. init must run before register does anything, and after onDestory init
 * is needed again to resume timed refreshing.
 */
public class ScreencapPreManager {
    /**
     * Entries keyed by device number. Null before init, so every public method returns its default
     * until then. Entries stay after unregister and are dropped only by clear or onDestory.
     */
    private Map<String, ScreencapInfo> mMaps;
    private TimingTaskUtil mTimingTaskUtil;
    //默认5s刷新
    private static final long IMAGE_REFRESH_TIME =5000;
    /**
     * Runs refreshAll on each tick of the timer started in init.
     */
    private TimingTaskUtil.TimingCallback mTimingCallback = new TimingTaskUtil.TimingCallback() {
        @Override
        public void intervalAction() {
            refreshAll();

        }


    };



    /**
     * Each outcome that ends a request (reply, server disconnect, error) goes through unregister1,
     * which destroys the model and nulls mClinetModel but keeps the callback, so the next timer
     * tick can send again. close and success leave the model in place.
     */
    private CmdClinetSimpleMoreCallBack mClinetCallBack = new CmdClinetSimpleMoreCallBack() {
        @Override
        public void disconnectForServer(String deviceNo) {
            unregister1(deviceNo);
        }

        @Override
        public void response(String deviceNo,String data,int dataType) {
            unregister1(deviceNo);
            MLog.d("去截图回来"+deviceNo);
            // Only code 100016, the same code createScreencap sends, is handled. Replies of any
            // other type are dropped after the model has been freed.
            switch (dataType) {
                case 100016://截图
                    ScreencapInfo info = getScreencapInfo(deviceNo);
                    if (info != null ){
                        // Stamping capTime on arrival restarts the five-second window from the
                        // reply rather than from the send.
                        info.capTime = System.currentTimeMillis();//去截图的时间
                        ScreenCapCallBack mCallBack =  info.mCallBack;
                        //回调值
                        if (mCallBack!=null ){
                            // The image is delivered and written to the cache file only while a
                            // caller is listening. Once unregister or clear has nulled the
                            // callback, a late reply is neither passed on nor saved.
                            mCallBack.image(data);
                            setImageCache(info,data,true);
                        }
                    }

                    break;

            }
        }

        @Override
        public void error(String deviceNo,String error) {
            //解绑
            unregister1(deviceNo);
        }

        @Override
        public void close(String deviceNo) {

        }

        @Override
        public void success(String deviceNo ) {

        }
    };


    /**
     * Builds the command string for one screenshot. The 146 x 259 dp preview size is converted to
     * pixels for the current screen density, compression is turned on, and Definition 0.5 and
     * Resolution 1 are sent as given. An empty token is passed when TokensManager has none for the
     * device.
     */
    private String createScreencap(String AccessToken) {
        int width = ScreenUtil.dip2px(BaseApplication.getContext(), 146);
        int height = ScreenUtil.dip2px(BaseApplication.getContext(), 259);
        CmdScreenCapInfo info = new CmdScreenCapInfo();
        info.width = width;
        info.height = height;
        info.isZip = true;
        info.Definition = 0.5f; // 清晰度
        info.Resolution = 1f; //分辨率
        return CmdWrapModel.createCmdWrapReqInfoForStr(100016, JsonUtil.toJson(info), AccessToken);

    }


    //单例
    private volatile static ScreencapPreManager manager;

    /**
     * Double-checked lazy creation, where the volatile field makes the fully built instance
     * visible to other threads. Creating the instance does not call init.
     */
    public static ScreencapPreManager getInstance() {
        if (manager == null) {
            synchronized (ScreencapPreManager.class) {
                if (manager == null) {
                    manager = new ScreencapPreManager();
                }
            }
        }
        return manager;
    }

    /*************************************************截屏预览**************************************************************/

    private ScreencapInfo getScreencapInfo(String orderNo) {
        if (mMaps != null ){
            ScreencapInfo info = mMaps.get(orderNo);
            return info;
        }

        return null;
    }

    //刷新所有的订单
    private void refreshAll(){
        // Any exception is printed and swallowed, so a failure ends only the current round and
        // later timer ticks still run.
        try {
            // The whole round is skipped when ActivityStack.getInstance().currentActivity() returns an object whose simple class
            // name equals YunPhoneInfoActivity's.
            if (ActivityStack.getInstance().currentActivity() != null&&ActivityStack.getInstance().currentActivity().getClass().getSimpleName().equals(YunPhoneInfoActivity.class.getSimpleName())) {
                return;
            }
            if ( mMaps != null ){
                Set<Map.Entry<String, ScreencapInfo>> set = mMaps.entrySet();
                for (Map.Entry<String, ScreencapInfo> entry : set) {
                    if (entry != null) {
                        ScreencapInfo info = entry.getValue();
                        if (info != null ){
                            //去请求截屏
                            if (info.mCallBack!= null&&info.mClinetModel == null ){
                                // Entries with no callback (after unregister or clear) or with a
                                // request still in flight are skipped. register is called
                                // non-forced, so the five-second age check in setScreencapInfo
                                // still applies.
                                register(entry.getKey(),info.url, info.mCallBack);
                            }
                        }

                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Shared tail of register. Unless forced, the cached file path is reported first so the
     * previous image can be shown; a new request is then sent only when the entry is stale or
     * forced and none is in flight.
     */
    private void setScreencapInfo(String deviceNo , AgentInfo dUrl, ScreencapInfo info, ScreenCapCallBack callBack, boolean isForce){

        info.mCallBack =callBack;
        //本地已有截图文件时先回调文件路径
        if (FileUtils.isFileExists(info.imageFilePath) && !isForce){
            if (info.mCallBack!=null) {
                info.mCallBack.imageFile(info.imageFilePath);
            }
        }
        //判断
        long currentTimeMillis = System.currentTimeMillis();
        // Passes when capTime is over 5000 ms old or the call is forced. With the 6000 ms timer,
        // capTime 0 and a tick at 6000 give 6000 - 0 > 5000, so each tick normally passes. capTime
        // is stamped at send time, so repeated register calls within five seconds send nothing,
        // even before the reply arrives.
        if ((currentTimeMillis - info.capTime > IMAGE_REFRESH_TIME) || isForce) {
            //更新
            info.capTime =currentTimeMillis;
            // A forced call while a request is pending still resets capTime but sends nothing new.
            // The next send waits until unregister1 clears the model.
            if ( info.mClinetModel == null ){
                info.mClinetModel = new CmdClinetSimpleMoreModel();
                //AccessToken
                MLog.d("去截图订单id"+deviceNo);
                // deviceNo must parse as a long, or Long.valueOf throws NumberFormatException.
                String token = TokensManager.getInstance().getTokenObject(Long.valueOf(deviceNo)) != null
                        ? TokensManager.getInstance().getTokenObject(Long.valueOf(deviceNo)).AccessToken : "";
                info.mClinetModel.req(deviceNo,dUrl.getMsgUrl(),dUrl.getLocalMsgUrl() ,dUrl.isProxy(),
                        createScreencap(token),mClinetCallBack);
            }
        }
    }


    ///移除id
    public void removeId(String orderNo){
        if (mMaps!=null ){
            ScreencapInfo info = mMaps.get(orderNo);
        }
    }


    /**
     * 清空
     */
    public void clear(){
        // Unlike unregister, this drops every entry, so getImage and the size getters return their
        // defaults afterwards. Cached files on disk are left where they are.
        if ( mMaps != null ){
            Set<Map.Entry<String, ScreencapInfo>> set = mMaps.entrySet();
            for (Map.Entry<String, ScreencapInfo> entry : set) {
                if (entry != null){
                    ScreencapInfo info = entry.getValue();
                    if (info != null ){
                        info.mCallBack = null;
                        //回调值
                        CmdClinetSimpleMoreModel model = info.mClinetModel;
                        if ( model != null ){
                            model.onDestory();
                            info.mClinetModel = null;
                        }
                    }
                }
            }
            mMaps.clear();
        }
    }

    /**
     *绑定
     */

    public void register(String deviceNo,AgentInfo dUrl, ScreenCapCallBack callBack ){

        // Non-forced, so no request is sent if the last one is under five seconds old.
        this.register(deviceNo,dUrl, callBack,false);
    }

    public void register(String deviceNo ,AgentInfo dUrl, ScreenCapCallBack callBack, boolean isForce){
        // The path is rebuilt and the agent info replaced on every call, so new AgentInfo takes
        // effect on the next request. For example, deviceNo 123 maps to SCREENCAP_PATH +
        // "123.jpg".
        if ( mMaps != null ){
            ScreencapInfo info = mMaps.get(deviceNo);
            if (info == null ){
                info = new ScreencapInfo();
            }
            info.imageFilePath = FileCfg.SCREENCAP_PATH+deviceNo+".jpg";
            info.url =dUrl;
            mMaps.put(deviceNo,info);
            setScreencapInfo(  deviceNo,dUrl, info,  callBack, isForce);
        }

    }
    //解绑一个订单
    public void unregister1(String deviceNo){
        // Frees only the in-flight request and keeps the callback, so the timer keeps refreshing
        // this device. Called by mClinetCallBack after each reply or failure.
        if ( mMaps != null ){
            ScreencapInfo info = mMaps.get(deviceNo);
            if (info != null) {
                CmdClinetSimpleMoreModel model = info.mClinetModel;
                if (model != null) {
                    model.onDestory();
                    info.mClinetModel = null;
                }
            }
        }
    }
    //解绑一个订单
    public void unregister(String deviceNo){
        // Stops this device's previews: with the callback nulled, refreshAll skips the entry. The
        // entry itself, with its path and last size, stays for the getters.
        if ( mMaps != null ){
            ScreencapInfo info = mMaps.get(deviceNo);
            if (info != null) {
                //回调值
                info.mCallBack = null;
                CmdClinetSimpleMoreModel model = info.mClinetModel;
                if (model != null) {
                    model.onDestory();
                    info.mClinetModel = null;
                }
            }
        }
    }

    /**
     * 初始化
     */
    public void init(){

        // Replaces any earlier map and starts a timer whose first refresh comes 6 s after init,
        // then every 6 s.
        mMaps = new HashMap<>();
        mTimingTaskUtil =new TimingTaskUtil();
        //定时刷新截图
        mTimingTaskUtil.startTimingTask(6000L,6000L,mTimingCallback);

    }

    public void onDestory(){
        // Empties the map and stops the timer. The map object stays, so register still works
        // afterwards, but nothing refreshes until init runs again.
        if ( mMaps != null ){
            mMaps.clear();
        }
        if (mTimingTaskUtil != null){
            mTimingTaskUtil.endTimingTask();
            mTimingTaskUtil = null;
        }
    }


    //获取图片
    public String getImage(String orderNo){

        // Returns the path as soon as register has set it, even before any file has been written,
        // so the file may not exist yet. Returns an empty string for unknown devices or before
        // init.
        if ( mMaps != null ){
            ScreencapInfo info =mMaps.get(orderNo);
            if (info != null ){
                //检查本地的
                String imageFilePath = info.imageFilePath;
                if ( !StringUtil.isBlank(imageFilePath)){
                    return imageFilePath;
                }
            }
        }
        return "";
    }
    //获取当前的图片高
    public int getImageHeight(String orderNo){

        // Size comes from the last decoded screenshot, so this getter and getImageWidth return 0
        // until the first reply has been saved.
        if ( mMaps != null ){
            ScreencapInfo info =mMaps.get(orderNo);
            if (info != null ){
                return info.height ;
            }
        }
        return 0 ;
    }

    //获取当前的图片宽
    public int getImageWidth(String orderNo){
        if ( mMaps != null ){
            ScreencapInfo info =mMaps.get(orderNo);
            if (info != null ){
                return info.width ;
            }
        }
        return 0 ;
    }


    /**
     *  设置图片
     */
    public void setImageCache( ScreencapInfo  info,String compressedImage,boolean isSaveFile){
        // Writes only when asked to save and data is present. A string that does not decode leaves
        // the previous file and size untouched. Otherwise the old file is deleted first, the new
        // size is recorded, the bitmap is written to the same path and then recycled to free its
        // pixels at once.
        if ( info != null && compressedImage != null && isSaveFile ){
            //这里再去获取相应的宽高值
            Bitmap bitmap = BitmapUtil.base64ToPicture(compressedImage);
            if (bitmap == null) {
                return;
            }
            //删除旧的图片文件
            FileUtils.delete(info.imageFilePath);
            info.height = bitmap.getHeight();
            info.width = bitmap.getWidth();
            //保存文件
            BitmapUtil.saveBitmap2file(bitmap, info.imageFilePath);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }





}
