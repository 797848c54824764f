/*
 * Holds the stream-quality settings for one device: bitrate, frame rate and resolution. init fills
 * the bitrate and frame-rate option lists from PreManager and hands them to the view. It then
 * restores the saved bitrate and frame-rate choices from Realm records keyed by the device's
 * DeviceOrderID, and shows the resolution field as it stands. Each setter stores the new choice
 * for that device and updates the view. The bitrate and frame-rate setters also post an event
 * carrying the chosen value. init must run first, because every setter reads mInfo.
 */
package com.almenia.android.ui.function.yunphone;

import com.evtedex.commcon.manager.RealmManager;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.Util;
import com.evtedex.utils.log.MLog;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.almenia.android.PreManager;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.buildbean.FpsBuildBean;
import com.almenia.data.bean.realmBean.ChangeDeviceFpsRealmBean;
import com.almenia.data.bean.realmBean.ChangeDeviceQualityRealmBean;
import com.almenia.data.bean.realmBean.ChangeDeviceResolutionRealmBean;
import com.almenia.data.bean.resp.BitrateInfoItem;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.model.LanguageManager;

import java.util.ArrayList;
import java.util.List;

public class QualitySetPresenter extends QualitySetContract.Presenter {
    /**
     * Device whose DeviceOrderID keys every stored quality, fps and resolution record; it stays
     * null until init assigns it.
     */
    private MobileDevice mInfo;
    /**
     * quality and fps are positions in bitrateInfoItemList and fpsBulidList, while resolution
     * holds whatever value the caller passes in; all three start at 0.
     */
    private int quality = 0;//画质
    private int fps = 0;//帧数
    private int resolution = 0;//分辨率

    private List<BitrateInfoItem> bitrateInfoItemList = new ArrayList<>();
    private List<FpsBuildBean> fpsBulidList = new ArrayList<>();

    /**
     * Model value handed to getFpsListModelID; the initial 4 is overwritten on every call to init.
     */
    private int ModelID=4;

    @Override
    public void init(MobileDevice info,int ModelID) {
        mInfo = info;

        this.ModelID=ModelID;

        //码率
        bitrateInfoItemList.clear();
        // Both lists are cleared before being refilled, so a second init replaces the options
        // rather than appending duplicates; the view receives the same list objects.
        bitrateInfoItemList.addAll(PreManager.getInstance().getBitrateList(BaseApplication.getAppContext()));
        mView.setQlist(bitrateInfoItemList);

        //帧率
        fpsBulidList.clear();
        fpsBulidList.addAll(PreManager.getInstance().getFpsListModelID(ModelID));
        mView.setFpsList(fpsBulidList);

            // 码率存储
            List<ChangeDeviceQualityRealmBean> beanList = RealmManager.getInstance().queryAll("MobileDeviceID", mInfo.DeviceOrderID, ChangeDeviceQualityRealmBean.class);//码率
            // Only the first stored record is read; with no record, or a null first record, the
            // first bitrate option (index 0) is used.
            if (beanList != null && beanList.size() > 0 ) {
                ChangeDeviceQualityRealmBean bean = beanList.get(0);
                if (bean != null) {
                    quality = bean.quality;
                } else {
                    quality = 0;
                }
            } else {
                quality = 0;//默认第一个
            }
            // Pushes the restored quality to the view only; unlike setQuality it neither stores a
            // record nor posts a bitrate event.
            toSetDeviceQuality();

            //分辨率
            mView.setResolutionView(resolution);


        MLog.d("fps", "DeviceOrderID==>" + mInfo.DeviceOrderID);

        //帧率存储
        fps = getFpsIndex(fpsBulidList);
        // getFpsIndex returns 0 for an empty list, so this emptiness check is what keeps get(fps)
        // from failing; the tip is the chosen entry's goinStr, or empty when that is blank.
        if (!fpsBulidList.isEmpty()) {
            if (!StringUtil.isBlank(fpsBulidList.get(fps).goinStr)) {
                mView.setFpsTip(fpsBulidList.get(fps).goinStr);
            } else {
                mView.setFpsTip("");
            }
        } else {
            mView.setFpsTip("");
        }
        mView.setFps(fps);


    }

    /**
     * Picks the frame-rate position to restore. A stored value is used only when it is smaller
     * than the list size; otherwise the first entry flagged isFirst wins, else 0. Example: with 3
     * entries flagged [false, true, true], a stored 1 returns 1, while a stored 4 falls through
     * and returns 1 because index 1 is the first isFirst.
     */
    private int getFpsIndex(List<FpsBuildBean> fpsBulidList) {
        //帧率存储
        List<ChangeDeviceFpsRealmBean> beanList_2 = RealmManager.getInstance().queryAll("MobileDeviceID", mInfo.DeviceOrderID, ChangeDeviceFpsRealmBean.class);//帧数
        if (!Util.isCollectionEmpty(beanList_2)) {

            ChangeDeviceFpsRealmBean bean = beanList_2.get(0);
            MLog.d("fps", JsonUtil.toJson(bean));

            if (bean != null) {
                //这里判断一下，默认当前机型的帧率总数小于设置，则使用默认帧率
                if (fpsBulidList.size()>bean.fps){
                    return bean.fps;
                }
            }

        }

        //获取首个标记为isFirst的帧率索引
        int index=0;
        // The loop stops at the first match, so later isFirst entries are ignored; an empty list
        // returns 0.
        for (int i = 0; i < fpsBulidList.size(); i++) {
            if (fpsBulidList.get(i).isFirst){
                index=i;
                break;
            }
        }

        return index;
    }

    @Override
    public void setQuality(int quality) {//设置码率
        // The field, the stored record, the view and the bitrate event are all updated from the
        // same index, in that order.
        this.quality = quality;

        ChangeDeviceQualityRealmBean bean = new ChangeDeviceQualityRealmBean();
        bean.MobileDeviceID = mInfo.DeviceOrderID;
        bean.quality = quality;
        RealmManager.getInstance().add(bean);

        mView.switchQuality(quality);

        int bitRate = 0;
        // An index past the end of the list falls back to the first option's bitrate; for example,
        // with 3 options and quality 5, bitrateInfoItemList.get(0).bitrate is posted.
        if (bitrateInfoItemList != null && bitrateInfoItemList.size() > quality) {
            bitRate = bitrateInfoItemList.get(quality).bitrate;
        } else {
            bitRate = bitrateInfoItemList.get(0).bitrate;
        }
        Event.post(new Event.changeBitrate(bitRate));
    }


    /**
     * Refreshes only the view, using the current quality field.
     */
    private void toSetDeviceQuality() {
        mView.switchQuality(quality);
    }


    @Override
    public void setFps(int fpsPos) {
        if (fpsBulidList.size() > 0) {

            // Only the entry whose index equals fpsPos is acted on, so a negative or too-large
            // fpsPos changes nothing and shows no toast.
            for (int i = 0; i < fpsBulidList.size(); i++) {
                if (i == fpsPos) {

                    // Enabled entries are stored, shown and posted. Disabled entries leave fps
                    // unchanged and only show a toast explaining why.
                    if (fpsBulidList.get(i).clickEnabled) {
                        //允许点击
                        fps = fpsPos;
                        ChangeDeviceFpsRealmBean bean = new ChangeDeviceFpsRealmBean();
                        bean.MobileDeviceID = this.mInfo.DeviceOrderID;
                        bean.fps = fps;
                        RealmManager.getInstance().add(bean);

                        mView.setFps(fps);

                        int fpsValue = 0;
                        if (!Util.isCollectionEmpty(fpsBulidList)) {

                            if (fpsBulidList.size() > fps) {
                                fpsValue = fpsBulidList.get(fps).fpsValue;
                            } else {
                                fpsValue = fpsBulidList.get(0).fpsValue;
                            }
                        }
                        // Posts the entry's fpsValue, not its position; for example, position 2
                        // posts whatever fpsValue that entry carries.
                        Event.post(new Event.ChangeFps(fpsValue));


                        if (!StringUtil.isBlank(fpsBulidList.get(fps).goinStr)) {
                            mView.setFpsTip(fpsBulidList.get(fps).goinStr);
                        } else {
                            mView.setFpsTip("");
                        }
                    } else {
                        //不可以点击

                        switch (LanguageManager.getInstance().getLocalStr(BaseApplication.getAppContext())) {

                            // The toast text field is chosen by the app's current language string:
                            // simplified, traditional or English. A blank text for that language
                            // shows nothing.
                            case "简体中文":
                                if (!StringUtil.isBlank(fpsBulidList.get(i).toast)) {
                                    Toaster.show(fpsBulidList.get(i).toast);
                                }
                                break;

                            case "繁体中文":
                                if (!StringUtil.isBlank(fpsBulidList.get(i).toasttw)) {
                                    Toaster.show(fpsBulidList.get(i).toasttw);
                                }
                                break;

                            case "English":
                                if (!StringUtil.isBlank(fpsBulidList.get(i).toasten)) {
                                    Toaster.show(fpsBulidList.get(i).toasten);
                                }
                                break;

                            // Any other language falls back to the simplified-Chinese toast field.
                            default:
                                if (!StringUtil.isBlank(fpsBulidList.get(i).toast)) {
                                    Toaster.show(fpsBulidList.get(i).toast);
                                }
                                break;
                        }

                    }
                }
            }

        }

    }


    @Override
    public void toChangeResolution(final int resolution) {
        // Tapping the resolution already held does nothing; a different one asks the view to
        // confirm, and setResolution applies it afterwards.
        if (this.resolution == resolution) return; // 重复点击时不再弹框

        mView.toShowResolutionDlg(resolution);
    }

    @Override
    public void setResolution(int resolution) {
        // Stores the resolution against the device and switches the view to it.
        this.resolution = resolution;
        ChangeDeviceResolutionRealmBean bean = new ChangeDeviceResolutionRealmBean();
        bean.MobileDeviceID = this.mInfo.DeviceOrderID;
        bean.resolution = resolution;
        RealmManager.getInstance().add(bean);

        mView.switchResolution(resolution);

    }

    @Override
    public int getCurrentResolution() {
        return resolution;
    }

    @Override
    public void setCurrentResolution(int Resolution) {
        // Changes only the in-memory value; it stores no record and makes no view call, so the
        // next toChangeResolution compares against this value.
        this.resolution = Resolution;
    }


    @Override
    public List<FpsBuildBean> getFpsBuildList() {
        // Returns the live list itself, so changes made by a caller also change what setFps and
        // init read.
        return fpsBulidList;
    }
}
