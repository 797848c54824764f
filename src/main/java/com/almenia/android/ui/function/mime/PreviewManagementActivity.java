/*
 * Screen for the desktop-preview setting: tapping the switch asks the presenter to flip it, and
 * the presenter reports the state back through onOpenPreview. The views found in initView are used
 * by initListener and onOpenPreview, so initView has to run before them. The device-selection
 * entry is visible only while preview is on, and it opens AllRestartSetActivity with type 13.
 */
package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.restartset.AllRestartSetActivity;

public class PreviewManagementActivity extends LocalMVPActivity<PreviewManagementContract.Presenter,PreviewManagementContract.View>
        implements PreviewManagementContract.View ,View.OnClickListener {
    private ImageView ivIsOpenPreview;
    private FrameLayout flPreviewDeviceSelect;

    /**
     * Opens the screen without extras.
     */
    public static void toActivity(Context context){
        Intent intent = new Intent(context,PreviewManagementActivity.class);
        context.startActivity(intent);
    }


    @Override
    public PreviewManagementContract.Presenter getPresenter() {
        return new PreviewManagementPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_management;
    }

    @Override
    public PreviewManagementContract.View getMvpView() {
        return this;
    }

    @Override
    public void initData() {
        // Asks the presenter for the stored state, which arrives later through onOpenPreview.
        mPresenter.init();
    }

    @Override
    public void initListener() {
        ivIsOpenPreview.setOnClickListener(this);
        flPreviewDeviceSelect.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        ivIsOpenPreview = findViewById(R.id.iv_open_preview);
        flPreviewDeviceSelect=findViewById(R.id.fl_preview_device_select);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_open_preview:
                mPresenter.getOpenPreview();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_preview_device_select:
                Bundle bundle=new Bundle();
                bundle.putInt("type",13);//桌面预览
                AllRestartSetActivity.toActivity(PreviewManagementActivity.this,bundle);
                break;
        }
    }

    @Override
    public void onOpenPreview(boolean isPreview) {
        // Drives both the switch icon and the visibility of the device-selection entry from the
        // same flag.
        ivIsOpenPreview.setImageResource(isPreview?R.drawable.icon_safe_check:R.drawable.icon_safe_uncheck);
        flPreviewDeviceSelect.setVisibility(isPreview?View.VISIBLE:View.GONE);
    }

    /**
     * Left empty, so a finish request from the presenter does nothing.
     */
    @Override
    public void toFinish() {
    }
}
