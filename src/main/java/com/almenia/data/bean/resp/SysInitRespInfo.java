/*
 * Gathers the configuration returned at system init, such as model lists, limits, switch and
 * parameter lists, customer-service settings, share and guide data and a notice message, and
 * copies it across an Android Parcel. writeToParcel emits twenty-one values in field order: ten
 * typed lists, three string lists, four nested objects, two ints, one string and one boolean. The
 * Parcel constructor and readFromParcel must read them in exactly that sequence, so changing any
 * field's type or position means editing all three methods together.
 */
package com.almenia.data.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SysInitRespInfo implements Parcelable {

    /**
     * DeviceModel : [{"ModelIndex":0,"CpuNum":4,"RomSize":8,"MemorySize":2,"ModelCode":"","ModelName":"","ID":0}]
     * BackupLimit : 20
     * SwitchConfig : [{"SwitchEnum":1,"IsOpen":true},{"SwitchEnum":2,"IsOpen":true}]
     * UploadFileSizeLimit : 500
     * StorageConfig : [{"Storage":0,"Region":"华南","ID":0}]
     */

    /**
     * 机型
     */
    public List<ModelInfo> ModelInfos;

    //备份容量
    public int BackupLimit;

    /**
     * Written third, between BackupLimit and SwitchConfigs, and both readers expect it at that
     * same position.
     */
    public List<AppOpenPageUrlInfo> AppOpenPageUrls;
    /**
     * 开关配置
     */
    public List<SwitchConfig> SwitchConfigs;
    //上传文件大小限制
    public int UploadFileSizeLimit;
    /**
     * 存储配置
     */
    public String StorageConfig;
    /**
     * 运营账号
     */
    public Customers0 Customers;


    /**
     * Plain string list, written with writeStringList and rebuilt with createStringArrayList,
     * which turns a null list back into null.
     */
    public List<String> WebRtcIP;

    public List<ParamConfigsInfo> ParamConfigs;

    /**
     * Single nested object, written by writeParcelable with the caller's flags; a null value is
     * stored as a null marker and read back as null.
     */
    public IMCustomerServiceConfigInfo IMCustomerServiceConfig;

    public List<CustomerServiceList> IMUserSignList;


    /**
     * The only boolean here; it travels as one byte at the twelfth position of the parcel order.
     */
    public boolean IsShowCustomerServiceIcon;
    /**
     * ChannelShieldAppMarketPackages : ["com.tencent.android.qqdownloader","com.baidu.appsearch","com.qihoo.appstore","com.huawei.appmarket","com.xiaomi.market","com.bbk.appstore","com.oppo.market","com.meizu.mstore","com.taobao.appcenter","com.tencent.qqpim","com.wandoujia.phoenix2","com.hiapk.marketpho","com.lianzhong.sgame","com.android.vending"]
     */

    public List<String> ChannelShieldAppMarketPackages;
    /**
     * Phoneresolutionconfigs : [{"ModelTyp":0,"ScreenParamConfigs":[]}]
     */

    public List<PhonereSolutionconfigs> Phoneresolutionconfigs;

    public List<AppStoreConfig> AppStoreConfigs;

    public List<String> NoviceGuidance;
    //用户引导配置
    public List<com.almenia.data.bean.resp.NoviceGuideBean> NoviceGuideConfig;

    /**
     * Nested ShareAppConfigBean, which writes its own four strings after the class name that
     * writeParcelable records, and is read back through readParcelable with that class's loader.
     */
    public ShareAppConfigBean ShareAppConfig;

    //设备标签的分类
    public List<NewLabelClassify> NewLabelClassifyList;

    //常用的工具
    public List<QuickToolsBean> QuickTools;

    //通知
    public MsgInfo NoticeMsg;


    public SysInitRespInfo() {
    }

    /**
     * Overwrites every field of an existing instance using the same sequence as the Parcel
     * constructor; no value carries a label, so a read out of step with writeToParcel would
     * misread every later value.
     */
    public void readFromParcel(Parcel source) {
        this.ModelInfos = source.createTypedArrayList(ModelInfo.CREATOR);
        this.BackupLimit = source.readInt();
        this.AppOpenPageUrls = source.createTypedArrayList(AppOpenPageUrlInfo.CREATOR);
        this.SwitchConfigs = source.createTypedArrayList(SwitchConfig.CREATOR);
        this.UploadFileSizeLimit = source.readInt();
        this.StorageConfig = source.readString();
        // readParcelable uses the given class loader to locate the nested class named in the
        // parcel.
        this.Customers = source.readParcelable(Customers0.class.getClassLoader());
        this.WebRtcIP = source.createStringArrayList();
        this.ParamConfigs = source.createTypedArrayList(ParamConfigsInfo.CREATOR);
        this.IMCustomerServiceConfig = source.readParcelable(IMCustomerServiceConfigInfo.class.getClassLoader());
        this.IMUserSignList = source.createTypedArrayList(CustomerServiceList.CREATOR);
        this.IsShowCustomerServiceIcon = source.readByte() != 0;
        this.ChannelShieldAppMarketPackages = source.createStringArrayList();
        this.Phoneresolutionconfigs = source.createTypedArrayList(PhonereSolutionconfigs.CREATOR);
        this.AppStoreConfigs = source.createTypedArrayList(AppStoreConfig.CREATOR);
        this.NoviceGuidance = source.createStringArrayList();
        this.NoviceGuideConfig = source.createTypedArrayList(com.almenia.data.bean.resp.NoviceGuideBean.CREATOR);
        this.ShareAppConfig = source.readParcelable(ShareAppConfigBean.class.getClassLoader());
        this.NewLabelClassifyList = source.createTypedArrayList(NewLabelClassify.CREATOR);
        this.QuickTools = source.createTypedArrayList(QuickToolsBean.CREATOR);
        this.NoticeMsg = source.readParcelable(MsgInfo.class.getClassLoader());
    }

    /**
     * createFromParcel delegates to the Parcel constructor, which starts reading at ModelInfos.
     */
    public static final Creator<SysInitRespInfo> CREATOR = new Creator<SysInitRespInfo>() {
        public SysInitRespInfo createFromParcel(Parcel source) {
            return new SysInitRespInfo(source);
        }

        public SysInitRespInfo[] newArray(int size) {
            return new SysInitRespInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.ModelInfos);
        dest.writeInt(this.BackupLimit);
        dest.writeTypedList(this.AppOpenPageUrls);
        dest.writeTypedList(this.SwitchConfigs);
        dest.writeInt(this.UploadFileSizeLimit);
        dest.writeString(this.StorageConfig);
        // flags is passed down so nested objects are written with the same context as this one.
        dest.writeParcelable(this.Customers, flags);
        dest.writeStringList(this.WebRtcIP);
        dest.writeTypedList(this.ParamConfigs);
        dest.writeParcelable(this.IMCustomerServiceConfig, flags);
        dest.writeTypedList(this.IMUserSignList);
        dest.writeByte((byte) (this.IsShowCustomerServiceIcon ? 1 : 0));
        dest.writeStringList(this.ChannelShieldAppMarketPackages);
        dest.writeTypedList(this.Phoneresolutionconfigs);
        dest.writeTypedList(this.AppStoreConfigs);
        dest.writeStringList(this.NoviceGuidance);
        dest.writeTypedList(this.NoviceGuideConfig);
        dest.writeParcelable(this.ShareAppConfig, flags);
        dest.writeTypedList(this.NewLabelClassifyList);
        dest.writeTypedList(this.QuickTools);
        // NoticeMsg is written last; a new field appended after it must also be appended at the
        // end of both readers.
        dest.writeParcelable(this.NoticeMsg, flags);
    }

    /**
     * Used by CREATOR; mirrors readFromParcel field for field.
     */
    public SysInitRespInfo(Parcel in) {
        this.ModelInfos = in.createTypedArrayList(ModelInfo.CREATOR);
        this.BackupLimit = in.readInt();
        this.AppOpenPageUrls = in.createTypedArrayList(AppOpenPageUrlInfo.CREATOR);
        this.SwitchConfigs = in.createTypedArrayList(SwitchConfig.CREATOR);
        this.UploadFileSizeLimit = in.readInt();
        this.StorageConfig = in.readString();
        this.Customers = in.readParcelable(Customers0.class.getClassLoader());
        this.WebRtcIP = in.createStringArrayList();
        this.ParamConfigs = in.createTypedArrayList(ParamConfigsInfo.CREATOR);
        this.IMCustomerServiceConfig = in.readParcelable(IMCustomerServiceConfigInfo.class.getClassLoader());
        this.IMUserSignList = in.createTypedArrayList(CustomerServiceList.CREATOR);
        this.IsShowCustomerServiceIcon = in.readByte() != 0;
        this.ChannelShieldAppMarketPackages = in.createStringArrayList();
        this.Phoneresolutionconfigs = in.createTypedArrayList(PhonereSolutionconfigs.CREATOR);
        this.AppStoreConfigs = in.createTypedArrayList(AppStoreConfig.CREATOR);
        this.NoviceGuidance = in.createStringArrayList();
        this.NoviceGuideConfig = in.createTypedArrayList(com.almenia.data.bean.resp.NoviceGuideBean.CREATOR);
        this.ShareAppConfig = in.readParcelable(ShareAppConfigBean.class.getClassLoader());
        this.NewLabelClassifyList = in.createTypedArrayList(NewLabelClassify.CREATOR);
        this.QuickTools = in.createTypedArrayList(QuickToolsBean.CREATOR);
        this.NoticeMsg = in.readParcelable(MsgInfo.class.getClassLoader());
    }
}
