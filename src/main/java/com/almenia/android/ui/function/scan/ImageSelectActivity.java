/*
 * Lists the local photos and decodes a QR code from the one the user taps. initData reads an
 * optional DeviceOrderID from the extras and gives the presenter all local photos. A tap calls the
 * presenter's decodeFileNew, which answers through qrCodeScanSuccess or qeCodeScanError. A
 * DeviceOrderID of 0 means a local scan whose result is posted as a ScanQrCodeEvent. Any other
 * value means a remote scan; the presenter sends that result on as a command, and here it is only
 * shown as a toast.
 */
package com.almenia.android.ui.function.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtedex.camera.scan.bean.CameraImageBean;
import com.evtedex.camera.scan.util.CameraUtil;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.almenia.android.R;
import com.almenia.data.bean.Event;

import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

/**
 * 相册图片选择页面
 */
public class ImageSelectActivity extends LocalMVPActivity<ImageSelectActivityContract.Presenter, ImageSelectActivityContract.View> implements ImageSelectActivityContract.View, View.OnClickListener {

    private ImageView ivBack;
    private RecyclerView mRecyclerView;
    private ImageSelectRvAdapter mAdapter;
    /**
     * Stays 0 when there are no extras or no "DeviceOrderID" key, which selects local mode.
     */
    private long DeviceOrderID;
    private int type;

    public static void toActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ImageSelectActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Launching without a bundle leaves DeviceOrderID at 0, so the result goes back locally.
     */
    public static void toActivity(Context context) {
        Intent intent = new Intent(context, ImageSelectActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        DeviceOrderID = 0;
        if (bundle != null) {
            DeviceOrderID = bundle.getLong("DeviceOrderID", 0);
        }

        // Hands over every local photo with the local flag set to true and the order ID read
        // above.
        mPresenter.toGetImageList(true, CameraUtil.getAllLocalPhotos(this), DeviceOrderID);
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // decodeFileNew catches only IOException; other exceptions, such as FileProvider
                // rejecting a path outside its configured roots, end up here and show the scan
                // error toast.
                try {
                    mPresenter.decodeFileNew(
                            mAdapter.getData().get(i),
                            ImageSelectActivity.this

                    );

                } catch (Exception e) {
                    e.printStackTrace();
                    qeCodeScanError();
                }


            }
        });
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        ivBack = findViewById(R.id.iv_image_select_back);
        mRecyclerView = findViewById(R.id.rv_image_select);
        mAdapter = new ImageSelectRvAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_image_select_back) {
            finish();
        }
    }

    @Override
    public void setImageList(List<CameraImageBean> imageList) {
        // mAdapter exists only after initView, so an earlier call is ignored.
        if (mAdapter != null)
            mAdapter.setNewInstance(imageList);
    }


    @Override
    public void qrCodeScanSuccess(String qrResult) {
        //本地 直接返回
        if (DeviceOrderID == 0) {
            Event.post(new Event.ScanQrCodeEvent(qrResult));
        } else {//远程  进行操作
            showToast(qrResult);
        }

        // finish is posted to the UI thread so the screen closes correctly whichever thread
        // reports the result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void qeCodeScanError() {
        // Only a toast is shown and the screen stays open, so the user can pick another photo.
        showToast(getString(R.string.qrcode_scan_error));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_select;
    }

    @Override
    public ImageSelectActivityContract.Presenter getPresenter() {
        return new ImageSelectActivityPresenter();
    }

    @Override
    public ImageSelectActivityContract.View getMvpView() {
        return this;
    }
}
