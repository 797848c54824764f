package com.evtedex.commcon.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.Formatter;

import com.almenia.data.bean.buildbean.UploadApkInfo;
import com.blankj.utilcode.util.AppUtils;

import java.io.File;
import java.util.List;

/**
 * Lists the installed apps that can be uploaded to a cloud phone: first all apps at once, then
 * each user app with its APK path, size and icon.
 */
public class UploadApkInfoModel {
    private final Context context;

    public UploadApkInfoModel(Context context) {
        this.context = context;
    }

    public void getInstalledApkInfos(Callback callback, FastInstalledCallback fastInstalledCallback) {
        fastInstalledCallback.update(AppUtils.getAppsInfo());
        PackageManager pm = context.getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (callback.isInterrupt()) {
                return;
            }
            ApplicationInfo app = info.applicationInfo;
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            long size = new File(app.sourceDir).length();
            callback.addApkInfo(new UploadApkInfo(app.loadLabel(pm).toString(), info.packageName, info.versionCode,
                    app.sourceDir, size, Formatter.formatFileSize(context, size), app.loadIcon(pm)));
        }
    }

    public interface Callback {
        void addApkInfo(UploadApkInfo apkInfo);

        boolean isInterrupt();
    }

    public interface FastInstalledCallback {
        void update(List<AppUtils.AppInfo> list);
    }
}
