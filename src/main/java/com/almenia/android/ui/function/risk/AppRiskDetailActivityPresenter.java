/*
 * Prepares one detection's data for the risk detail page. The string init fetches the detection
 * for that id and, when its State is 4, passes it to the object init; otherwise it sends the view
 * to the failure page. The object init stores the detection and its id, renames and filters the
 * summary entries, adds the type 4 count into the type 3 entry, requests the icon, and renders.
 * Retry and list navigation read that stored state, so before an init succeeds retry is ignored
 * and the list receives id 0.
 */
package com.almenia.android.ui.function.risk;

import android.text.TextUtils;

import com.evtedex.api.api.HttpManager;
import com.renmedor.obs.ObsKeyUploadManager;
import com.almenia.android.R;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.resp.CreateSignUrlResponse;
import com.almenia.data.bean.resp.DetectionAbstractInfo;
import com.almenia.data.bean.resp.DetectionInfo;
import com.almenia.data.bean.resp.DetectionResponse;
import com.almenia.data.bean.resp.QuickInstallInfo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AppRiskDetailActivityPresenter extends AppRiskDetailActivityContract.Presenter {
    /**
     * Stays 0 until the object init sets it from the detection.
     */
    private long DetectionID;
    private DetectionInfo mDetectionInfo;

    @Override
    public long getDetectionID() {
        return DetectionID;
    }

    @Override
    public void riskTestFailRetry() {
        // Null until the object init has run, so a retry click before that does nothing.
        if (mDetectionInfo != null) {
            // The same QuickInstallInfo both fills the command request and is later passed to the
            // test page.
            QuickInstallInfo info = new QuickInstallInfo();
            info.AppName = mDetectionInfo.AppName;
            info.Package = mDetectionInfo.PackageName;
            info.DeviceOrderID = mDetectionInfo.DeviceOrderID;
            info.PhoneGUID = mDetectionInfo.PhoneGuid;
            info.FileMd5 = mDetectionInfo.AppMd5;
            info.IconUrl = mDetectionInfo.AppPic;

            toApkTest(info);
        }
    }

    @Override
    public void toRiskDetailList() {
        mView.showRiskDetailList(DetectionID);
    }

    @Override
    public void init(String DetectionID) {
        // The wait dialog is dismissed in both the success and the error callback.
        mView.showWait();
        //请求检测结果
        mHttpTask.startTask(HttpManager.getInstance().ApkDetectionList(Long.valueOf(DetectionID), 1), new Consumer<DetectionResponse>() {
            @Override
            public void accept(DetectionResponse response) throws Exception {
                mView.dismissWait();
                if (response != null) {
                    if (response.DetectionList != null && !response.DetectionList.isEmpty()) {
                        // Only the first entry is examined. A null response or an empty or null
                        // list just closes the dialog and shows nothing.
                        if (response.DetectionList.get(0).State == 4) {
                            init(response.DetectionList.get(0));
                        } else {
                            mView.toAppTestFail(response.DetectionList.get(0));
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
            }
        });
    }

    /**
     * 获取icon
     */
    private void getAppIcon() {
        String url = mDetectionInfo.getIconFilePath();
        if (mDetectionInfo != null && !TextUtils.isEmpty(url)) {
            // A path containing this segment becomes a full URL by prefixing the S3 domain and a
            // slash, with no request. Any other path needs a signed URL from getLoadUrl.
            if (url.contains("public/appLogo/")) {//特殊处理s3
                String appPic = ObsKeyUploadManager.getInstance().getS3Domain() + "/" + mDetectionInfo.getIconFilePath();
                mView.setIcon(appPic);
            } else {
                // The path and its md5 go into parallel single-element lists, so index 0 of each
                // belongs together.
                List<String> list = new ArrayList<>();
                List<String> list1 = new ArrayList<>();

                list.add(mDetectionInfo.getIconFilePath());
                list1.add(mDetectionInfo.AppMd5);
                if (list.size() > 0) {
                    mHttpTask.startTask(HttpManager.getInstance().getLoadUrl(list, "Get", list1), new Consumer<CreateSignUrlResponse>() {
                        @Override
                        public void accept(CreateSignUrlResponse response) throws Exception {
                            if (response != null) {
                                // Only the first signed path is used; request errors are ignored,
                                // and the placeholder stays.
                                if (response.SignFilePaths.get(0) != null) {
                                    mView.setIcon(response.SignFilePaths.get(0).FilePath);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
                }
            }
        }
    }

    @Override
    public void init(DetectionInfo detectionInfo) {
        if (detectionInfo != null) {
            DetectionID = detectionInfo.DetectionID;
            mDetectionInfo = detectionInfo;

            //转换数据信息，类型4的数量并入IP,域名
            List<DetectionAbstractInfo> infos = new ArrayList<>();
            DetectionAbstractInfo extraInfo = null;
            // A null summary list is treated as empty, so the view gets an empty list.
            for (DetectionAbstractInfo info : detectionInfo.DetectionAbstractList != null
                    ? detectionInfo.DetectionAbstractList : new ArrayList<DetectionAbstractInfo>()
            ) {
                // Known types get a display name and icon. isCount is true for types 1, 2, 3, 5
                // and 6 and false for 9, 10 and 11, and types not listed here, such as 7 or 8, are
                // dropped.
                if (info.DetectionType == 1) {
                    info.DetectionName = "软件信息";
                    info.DetectionRes = R.drawable.icon_app_risk_soft;
                    info.isCount = true;
                    infos.add(info);

                } else if (info.DetectionType == 2) {
                    info.DetectionName = "软件权限";
                    info.DetectionRes = R.drawable.icon_app_risk_authority;
                    info.isCount = true;
                    infos.add(info);

                } else if (info.DetectionType == 3) {
                    info.DetectionName = "IP,域名";
                    info.DetectionRes = R.drawable.icon_app_risk_domian;
                    info.isCount = true;
                    infos.add(info);

                } else if (info.DetectionType == 4) {//加入ip,域名
                    // Type 4 is never shown on its own; if several arrive, only the last one is
                    // kept.
                    extraInfo = info;

                } else if (info.DetectionType == 5) {//敏感词
                    info.DetectionName = "敏感词";
                    info.DetectionRes = R.drawable.icon_app_risk_sensitive;
                    info.isCount = true;
                    infos.add(info);

                } else if (info.DetectionType == 6) {
                    info.DetectionName = "调用次数";
                    info.DetectionRes = R.drawable.icon_app_risk_prviate;
                    info.isCount = true;
                    infos.add(info);

                } else if (info.DetectionType == 9) {
                    info.DetectionName = "广告安全";
                    info.DetectionRes = R.drawable.icon_app_risk_ad;
                    info.isCount = false;
                    infos.add(info);

                } else if (info.DetectionType == 10) {
                    info.DetectionName = "木马检测";
                    info.DetectionRes = R.drawable.icon_app_risk_muma;
                    info.isCount = false;
                    infos.add(info);

                } else if (info.DetectionType == 11) {
                    info.DetectionName = "软件漏洞";
                    info.DetectionRes = R.drawable.icon_app_risk_bug;
                    info.isCount = false;
                    infos.add(info);
                }

            }

            //合并域名和IP的属性
            if (extraInfo != null) {
                // Example: a type 3 count of 5 and a type 4 count of 2 show as 7. Only the first
                // type 3 entry is updated, and with no type 3 entry the type 4 count is lost.
                for (DetectionAbstractInfo info : infos
                ) {
                    if (info.DetectionType == 3) {
                        info.DetectionCount += extraInfo.DetectionCount;
                        break;
                    }
                }
            }

            // mDetectionInfo is the same object the caller passed in, so that object's list is
            // replaced too.
            mDetectionInfo.DetectionAbstractList = infos;

            // The icon request starts before rendering, so the icon may arrive after the rest of
            // the page is shown.
            getAppIcon();
            mView.showDetectionInfo(mDetectionInfo);
        }

    }

    /**
     * 调用接口进行测试
     */
    private void toApkTest(QuickInstallInfo info) {
        //APK检测（订单ID，测试文件md5)
        CommandInfo commandInfo = new CommandInfo();
        commandInfo.ApkName = info.AppName;
        commandInfo.PackageName = info.Package;
        commandInfo.DeviceOrderID = info.DeviceOrderID;
        commandInfo.ApkPic = info.IconUrl;
        commandInfo.ApkMd5 = info.FileMd5;
        commandInfo.PhoneGuid = info.PhoneGUID;
        // The channel name comes from the shared request config, not from the detection.
        commandInfo.ManufacturerChannel = ReqCfg.ChannelName;
        // Only a response with Code 0 moves on to the test page. Other codes and errors leave this
        // page as it is.
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(24, commandInfo), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo response) throws Exception {
                mView.dismissWait();
                if (response != null) {
                    if (response.Code == 0) {
                        mView.toAppTest(info);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
            }
        });
    }
}
