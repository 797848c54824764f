/*
 * Shows one upload row with the file name, cover icon, speed, percent, a progress bar, and a
 * button that either cancels or retries. toBindData has to run before the row is clicked or
 * detached, because both read the bound record. It fills the views from that record and registers
 * the progress callback with ObsManager, keyed by the file MD5 and the caller's hashcode. The
 * callback updates the row on the UI thread as progress arrives, and it switches the row to a
 * failed state on error. On detach the same MD5 and hashcode pair removes the listener, but only
 * while the record's file still exists on disk.
 */
package com.almenia.android.ui.function.yunphone.uploadfile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.utils.StringUtil;
import com.evtedex.utils.log.MLog;
import com.renmedor.obs.ObsManager;
import com.renmedor.obs.task.callback.ObsCallBack;
import com.lib.base.widget.roundprogress.RoundCornerProgressBar;
import com.qiniu.android.http.ResponseInfo;
import com.almenia.android.R;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.realmBean.UpLoadRealmBean;

import android.text.TextUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class UpLoadFileView extends FrameLayout {
    private View view;
    private ImageView ivCover;
    private TextView tvName, tvSpeed, tvPercent;
    private TextView tvCancel;
    private RoundCornerProgressBar progressBar;

    private Context context;
    /**
     * Record bound by toBindData. The click handler reads its isFail flag and the error callback
     * sets it, so the caller's object is changed in place.
     */
    private UpLoadRealmBean mInfo;
    /**
     * Second half of the listener key, paired with the file MD5. The removal in
     * onDetachedFromWindow uses the value stored here, so it is the same one passed at
     * registration.
     */
    private int hashcode=0;
    private Handler handler = new Handler();
    public UpLoadFileView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public UpLoadFileView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UpLoadFileView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private static long lastClickTime;

    /**
     * All three constructors route here. Every instance therefore has its child views cached and
     * the cancel/retry listener set before toBindData is called.
     */
    private void init(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.upload_file_view, this);
        ivCover = (ImageView) view.findViewById(R.id.iv_upload_file_view_cover);
        tvName = (TextView) view.findViewById(R.id.tv_upload_file_view_name);
        tvSpeed = (TextView) view.findViewById(R.id.tv_upload_file_view_speed);
        tvPercent = (TextView) view.findViewById(R.id.tv_upload_file_view_percent);
        progressBar = (RoundCornerProgressBar) view.findViewById(R.id.progressbar_upload_file_view_percent);
        tvCancel = (TextView) view.findViewById(R.id.tv_upload_file_view_cancel);
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button doubles as retry. After a failure it resets the row to zero and hands
                // a removeSendItem with the last flag true to EventBus.getDefault().post. Otherwise it cancels the
                // upload by MD5 and passes that flag false.
                if (mInfo.isFail) {
                    tvSpeed.setText("0MB/S");
                    tvPercent.setText("0%");
                    progressBar.setProgress(0);
                    tvCancel.setText(context.getResources().getString(R.string.cancel));
                    EventBus.getDefault().post(new Event.removeSendItem(mInfo, false,true));
                } else {
                    ObsManager.getInstance().cancelUpload(mInfo.fileMD5);
                    EventBus.getDefault().post(new Event.removeSendItem(mInfo, false,false));
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is removed only if the upload's source file is still on disk. The removal
        // key is the MD5 plus the hashcode saved by toBindData.
        File file = new File(mInfo.filePath);
        if(file.exists()){
            MLog.d("wyc","移除下载view监听"+mInfo.fileMD5);
            ObsManager.getInstance().removeUpMapListener(mInfo.fileMD5,hashcode);
        }
    }

    public void toBindData(UpLoadRealmBean bean,int hashcode) {
        // A null bean leaves the row as it was and registers no listener.
        if (bean == null) {
            return;
        }
        MLog.d("wyc", "progress==>" + bean.progress);
        mInfo = bean;
        this.hashcode = hashcode;
        MLog.d("wyc", "toBindData添加下载view监听"+mInfo.fileMD5);

        tvName.setText(mInfo.fileName);
        if (bean.isFail) {
            tvSpeed.setText(context.getResources().getString(R.string.send_interruption));
            tvCancel.setText(context.getResources().getString(R.string.retry));
        } else {
            tvSpeed.setText(StringUtil.isBlank(mInfo.speedStr) ? "0MB/S" : mInfo.speedStr);
            tvCancel.setText(context.getResources().getString(R.string.cancel));
        }

        progressBar.setProgress(0);
        if (progressBar.getProgress() == 0) {
            // The stored progress is shown as an integer percent; for example, a progress of 40
            // reads "40%".
            tvPercent.setText(mInfo.progress + "%");
            progressBar.setProgress(mInfo.progress);
        }

        // Subscribes this row's callback under the file MD5 and the caller's hashcode.
        // onDetachedFromWindow later removes it with the same pair.
        ObsManager.getInstance().setUpMapListener(mInfo.fileMD5,hashcode, obsCallBack);

        // When TextUtils.isEmpty(fileName) is false, names ending in ".apk" get the app icon. Every other case
        // gets the generic file icon.
        if (!TextUtils.isEmpty(bean.fileName)) {
            if (bean.fileName.endsWith(".apk")) {
                ivCover.setImageResource(R.drawable.icon_default_app_logo);
            } else {
                ivCover.setImageResource(R.drawable.icon_file_common);
            }
        } else {
            ivCover.setImageResource(R.drawable.icon_file_common);
        }

        // A non-blank logoBase64 is decoded into a bitmap and replaces the icon chosen above. For
        // that reason this step has to stay after the default-icon choice.
        if (!StringUtil.isBlank(bean.logoBase64)) {
            byte[] bytes = Base64.decode(bean.logoBase64, Base64.DEFAULT);
            Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ivCover.setImageBitmap(bm);
        }
    }

    /**
     * Callback handed to ObsManager. Only onProgress and error change the row; start and sucess
     * leave it untouched.
     */
    private ObsCallBack obsCallBack = new ObsCallBack() {
        @Override
        public void start(String key) {

        }

        @Override
        public void onProgress(String key, String SpeedStr, double percent) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A reading of exactly 100 is skipped, so the row keeps the last value below
                    // 100.
                    if (percent != 100) {

                        //解决进度倒退
                        if(progressBar !=null){
                            // A value lower than the bar's current one is dropped. For example, 35
                            // arriving after 40 leaves the bar at 40.
                            if(progressBar.getProgress()>percent){
                                return;
                            }
                        }
                        long now = System.currentTimeMillis();
                        long ptime = now - lastClickTime;
                        //limit  1000 millis
                        if (0 < ptime && ptime < 1000) {
                            return;
                        }
                        if(tvPercent!=null){
                            // When the two-decimal text begins with a dot, a leading 0 is added,
                            // so ".50" is shown as "0.50%".
                            if (StringUtil.getDoublePointTwo(percent).startsWith(".")){
                                tvPercent.setText("0"+StringUtil.getDoublePointTwo(percent) + "%");
                            } else {
                                tvPercent.setText(StringUtil.getDoublePointTwo(percent) + "%");
                            }
                        }
                        if(tvSpeed !=null){
                            // A blank speed string falls back to "0MB/S", the same text used when
                            // binding.
                            tvSpeed.setText(!StringUtil.isBlank(SpeedStr) ? SpeedStr : "0MB/S");
                        }
                        if(progressBar !=null){
                            progressBar.setProgress((float) percent);
                        }
                    }
                }
            });
        }

        @Override
        public void sucess(String key) {

        }

        @Override
        public void error(String key, ResponseInfo info) {
            // Marks the shared record as failed, so the next button click takes the retry branch.
            // It also switches the labels to the interruption and retry texts.
            mInfo.isFail = true;
            tvSpeed.setText(context.getResources().getString(R.string.send_interruption));
            tvCancel.setText(context.getResources().getString(R.string.retry));
        }
    };


}
