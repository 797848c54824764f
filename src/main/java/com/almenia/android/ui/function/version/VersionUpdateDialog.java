package com.almenia.android.ui.function.version;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.almenia.android.BuildConfig;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.data.bean.resp.AppStoreConfig;
import com.almenia.data.bean.resp.GetAppVersionRespInfo;
import com.almenia.data.bean.resp.SysInitRespInfo;
import com.evtedex.commcon.widget.base.LocalDialog;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers the newer version. "Update" downloads the package of this channel (or of the "default"
 * entry) named in the server's app-store config, showing the progress, and hands the file to
 * installApk; "later" or a failed download calls closeDialog.
 */
public class VersionUpdateDialog extends LocalDialog implements View.OnClickListener {

    private final GetAppVersionRespInfo versionInfo;
    private final VersionUpdateDialogListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tvOk;
    private boolean isLoading;

    public VersionUpdateDialog(@NonNull Context context, GetAppVersionRespInfo versionInfo, VersionUpdateDialogListener listener) {
        super(context, R.style.fullscreen_dialog);
        this.versionInfo = versionInfo;
        this.listener = listener;
    }

    @Override
    public void doSomethingBeforeInitView() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_version_update;
    }

    @Override
    public void initView() {
        tvOk = findViewById(R.id.tv_dlg_version_update_ok);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        tvOk.setOnClickListener(this);
        findViewById(R.id.tv_dlg_version_update_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (isLoading) return;
        if (v.getId() == R.id.tv_dlg_version_update_cancel) {
            dismiss();
            listener.closeDialog();
            return;
        }
        String url = downloadUrl();
        if (StringUtil.isBlank(url)) {
            fail();
            return;
        }
        isLoading = true;
        File dir = getContext().getExternalFilesDir(null) != null ? getContext().getExternalFilesDir(null) : getContext().getCacheDir();
        File file = new File(dir, "update_" + versionInfo.AppVersion + ".apk");
        new Thread(() -> download(url, file)).start();
    }

    private static String downloadUrl() {
        SysInitRespInfo info = PreManager.getInstance().getSysInitRespInfo();
        String url = "";
        if (info != null && info.AppStoreConfigs != null) {
            for (AppStoreConfig config : info.AppStoreConfigs) {
                if (BuildConfig.CHANNEL.equalsIgnoreCase(config.Channel)) return config.DownLoadUrl;
                if ("default".equals(config.Channel)) url = config.DownLoadUrl;
            }
        }
        return url;
    }

    private void download(String url, File file) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            long total = conn.getContentLength();
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    handler.post(() -> tvOk.setText(percent + "%"));
                }
            }
            handler.post(() -> {
                dismiss();
                listener.installApk(file);
            });
        } catch (Exception e) {
            handler.post(this::fail);
        }
    }

    private void fail() {
        Toaster.show(R.string.download_fail);
        dismiss();
        listener.closeDialog();
    }
}
