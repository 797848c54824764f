package com.almenia.android.ui.function.yunphone.uploadfile;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.base.statistics.StatisticsManager;
import com.blankj.utilcode.util.ThreadUtils;
import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.RealmManager;
import com.evtedex.utils.GetFilesUtils;
import com.evtedex.utils.MD5Util;
import com.evtedex.utils.StringUtil;
import com.renmedor.obs.ObsManager;
import com.lib.base.application.BaseApplication;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.buildbean.UploadApkInfo;
import com.almenia.data.bean.realmBean.UpLoadRealmBean;
import com.almenia.data.bean.resp.CreateSignUrlResponse;
import com.almenia.data.bean.resp.SignFilePath;
import com.almenia.data.bean.resp.UploadFileSuccessRespInfo;
import com.almenia.data.model.UserManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the apps installed on this phone (not system apps) and uploads an app's APK to the cloud
 * drive: the same MD5 duplicate check, quota check and signed object path as the file list.
 */
public class AppListChildFragmentPresenter extends AppListChildFragmentContract.Presenter {

    private final List<UploadApkInfo> aList = new ArrayList<>();

    @Override
    public void init() {
        Event.register(this);
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<List<UploadApkInfo>>() {
            @Override
            public List<UploadApkInfo> doInBackground() throws Throwable {
                List<UploadApkInfo> list = new ArrayList<>();
                PackageManager pm = BaseApplication.getContext().getPackageManager();
                for (PackageInfo info : pm.getInstalledPackages(0)) {
                    ApplicationInfo app = info.applicationInfo;
                    if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || StringUtil.isBlank(app.sourceDir)) {
                        continue;
                    }
                    list.add(new UploadApkInfo(app.loadLabel(pm).toString(), info.packageName, info.versionCode, app.sourceDir,
                            GetFilesUtils.getInstance().getFileSizeByte(app.sourceDir), GetFilesUtils.getInstance().getFileSize(app.sourceDir), app.loadIcon(pm)));
                }
                return list;
            }

            @Override
            public void onSuccess(List<UploadApkInfo> result) {
                aList.clear();
                aList.addAll(result);
                if (mView != null) {
                    mView.setList(new ArrayList<>(aList));
                }
            }
        });
    }

    @Override
    public void uInit() {
        Event.unregister(this);
    }

    @Override
    public void getList(String key) {
        List<UploadApkInfo> list = new ArrayList<>();
        for (UploadApkInfo info : aList) {
            if (StringUtil.isBlank(key) || (info.getName() != null && info.getName().toUpperCase().contains(key.toUpperCase()))) {
                list.add(info);
            }
        }
        mView.setList(list);
    }

    @Override
    public void collectData(String eventName) {
        StatisticsManager.getInstance().toCollectUserData(eventName);
    }

    @Override
    public void toUpload(String shortName, String filePath, String fileType, long fileSize, UploadApkInfo callBack) {
        upload(shortName, filePath, fileType, fileSize, callBack);
    }

    @Override
    public void toUpload2(UploadApkInfo callBack, String fileType) {
        upload(callBack.getName() + ".apk", callBack.getPath(), fileType, callBack.getSize(), callBack);
    }

    private void upload(String fName, String fPath, String fileType, long totalByte, UploadApkInfo apk) {
        mView.showWait();
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                return MD5Util.getFileMD5(new File(fPath));
            }

            @Override
            public void onSuccess(String fileMD5) {
                if (mView == null) {
                    return;
                }
                long uid = UserManager.getInstance().getUserInfo().UserID;
                List<UpLoadRealmBean> list = RealmManager.getInstance().queryAll("fileMD5", fileMD5 + ".apk", "Uid", uid, UpLoadRealmBean.class);
                if (list != null && list.size() > 0) {
                    mView.dismissWait();
                    mView.showToastFileLoading();
                    return;
                }
                if ((UserManager.getInstance().getUserInfo().UploadFileSize + totalByte) / 1024.0 / 1024.0 > UserManager.getInstance().getUserInfo().UploadTotalSize * 1024) {
                    mView.dismissWait();
                    mView.showToastSpaceNot();
                    return;
                }
                String key = FileListChildFragmentPresenter.getUploadFile(fileMD5 + ".apk");
                List<String> keys = new ArrayList<>();
                keys.add(key);
                List<String> md5s = new ArrayList<>();
                md5s.add(fileMD5);
                List<Integer> types = new ArrayList<>();
                types.add(1001);
                mHttpTask.startTask(HttpManager.getInstance().getLoadUrl(keys, "Put", md5s, types), new Consumer<CreateSignUrlResponse>() {
                    @Override
                    public void accept(CreateSignUrlResponse payload) throws Exception {
                        mView.dismissWait();
                        if (payload == null || payload.SignFilePaths == null || payload.SignFilePaths.isEmpty()) {
                            return;
                        }
                        SignFilePath sign = payload.SignFilePaths.get(0);
                        if (sign.FileExists) {
                            reportUploaded(fName, key, fileMD5, totalByte, fileType, apk);
                            return;
                        }
                        UpLoadRealmBean bean = new UpLoadRealmBean();
                        bean.Uid = uid;
                        bean.fileMD5 = fileMD5 + ".apk";
                        bean.rUpLoadFilePath = key;
                        bean.filePath = fPath;
                        bean.fileName = fName;
                        bean.totalByte = totalByte;
                        bean.FileType = fileType;
                        bean.uploadUrl = sign.FilePath;
                        bean.token = sign.FilePath;
                        bean.packageName = apk.getPackageName();
                        bean.versionCode = apk.getVercode();
                        RealmManager.getInstance().add(bean);
                        Event.post(new Event.toRefreshSendingList(bean));
                        ObsManager.getInstance().upload(new File(fPath), bean.fileMD5, key, sign.FilePath);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                    }
                });
            }
        });
    }

    /**
     * The object is already stored: only the upload is reported.
     */
    private void reportUploaded(String fName, String key, String fileMD5, long totalByte, String fileType, UploadApkInfo apk) {
        mHttpTask.startTask(HttpManager.getInstance().UploadFileSuccess(fName, key, fileMD5, totalByte, fileType, 2,
                apk.getPackageName() + "," + apk.getVercode(), apk.getPackageName(), "" + apk.getVercode()), new Consumer<UploadFileSuccessRespInfo>() {
            @Override
            public void accept(UploadFileSuccessRespInfo r) throws Exception {
                mView.showToastUploadSuccessful();
                if (r != null) {
                    Event.post(new Event.toRefreshCapacity(r.UploadFileSize));
                    Event.post(new Event.toRefreshFileList());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toHide(Event.hideKeyboard event) {
        if (event != null && mView != null) {
            mView.toHideKeyboard();
        }
    }
}
