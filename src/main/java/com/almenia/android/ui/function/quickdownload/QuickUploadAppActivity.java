/*
 * Screen that lists uploadable APKs and starts an upload from a row's upload button. The presenter
 * loads the list and reports progress and results through the view methods. A successful upload
 * opens device selection for a single cloud phone. When the upload is finished or a record is
 * created, the screen posts a QuickInstallSkipEvent and closes. The presenter's uInit is called in
 * onDestroy.
 */
package com.almenia.android.ui.function.quickdownload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.evtedex.utils.FastClickUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.Toaster;
import com.lib.base.mvp.page.BaseMVPActivity;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.restartset.SelectDevicesActivity;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.buildbean.UploadApkInfo;
import com.almenia.data.bean.realmBean.UpLoadRealmBean;

import java.util.List;

public class QuickUploadAppActivity extends BaseMVPActivity<QuickUploadAppActivityontract.Presenter,QuickUploadAppActivityontract.View> implements View.OnClickListener, QuickUploadAppActivityontract.View {

    private ImageView ivBack;
    private RecyclerView recyclerView;
    private QuickUploadAppRvAdapter mAdapter;

    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, QuickUploadAppActivity.class));
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).navigationBarColor(R.color.tran).init();
    }

    @Override
    public void initView() {
        ivBack = (ImageView)findViewById(R.id.iv_activity_quick_upload_file_close);
        recyclerView = (RecyclerView)findViewById(R.id.rv_activity_quick_upload_file);
        mAdapter = new QuickUploadAppRvAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mPresenter.init();
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        // Child clicks on the upload button reach the listener below only after its view ID is
        // registered here.
        mAdapter.addChildClickViewIds(R.id.tv_quick_upload_app_item_upload);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Repeated taps inside the fast-click window are ignored, so a double tap cannot
                // start two uploads.
                if (FastClickUtils.IsFastClick2()) return;
                // The position indexes the adapter's current data, which setList and addData keep
                // filled.
                UploadApkInfo apkInfo = mAdapter.getData().get(position);
                if (apkInfo != null)
                    mPresenter.toUpload(apkInfo, "apk");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_activity_quick_upload_file_close) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_upload_app;
    }

    @Override
    public void setList(List<UploadApkInfo> list) {
        // Replaces the whole adapter list with the presenter's list.
        mAdapter.setNewInstance(list);
    }

    @Override
    public void addData(UploadApkInfo data) {
        // addData may be called off the main thread, so the change is posted to the UI thread; a
        // null adapter is skipped.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null){
                    mAdapter.addData(data);
                }
            }
        });
    }

    @Override
    public void showToast(String text) {
        Toaster.show(text);
    }

    @Override
    public void showWait() {

    }

    @Override
    public void dismissWait() {

    }

    @Override
    public void toUploadList(UpLoadRealmBean upLoadData) {
        // Posts the skip event with value 1 before finishing, so whatever receives it can react
        // after this screen closes.
        Event.post(new Event.QuickInstallSkipEvent(1));
        finish();
    }

    @Override
    public void doFinish() {
        Event.post(new Event.QuickInstallSkipEvent(1));
        finish();
    }

    @Override
    public void showToastFileLoading() {
        Toaster.show(getResources().getString(R.string.file_loading));
    }

    @Override
    public QuickUploadAppActivityontract.Presenter getPresenter() {
        return new QuickUploadAppActivityPresenter();
    }

    @Override
    public QuickUploadAppActivityontract.View getMvpView() {
        return this;
    }

    @Override
    public void showToastSpaceNot() {
        Toaster.show(getResources().getString(R.string.upload_space_not_enough));
    }

    @Override
    public void showToastUploadSuccessful() {
        // A successful upload shows no toast; it goes straight to choosing the device.
        selectDevice();
    }

    /**
     * 选设备
     */
    private void selectDevice() {
        Bundle bundle=new Bundle();
        // The bundle asks SelectDevicesActivity for a single-choice picker of type 3, with the
        // dialog and button titles given here.
        bundle.putString("Title","选择云机");
        bundle.putString("CommitTitle","上传应用");
        bundle.putBoolean("isMultiple",false);
        bundle.putInt("type",3);

        SelectDevicesActivity.toActivity(this, bundle);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources; the null check covers a presenter that was
        // never created.
        if (mPresenter != null)
            mPresenter.uInit();
    }
}
