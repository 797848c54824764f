/*
 * Lists user devices for a batch import, with the presenter driving the content. The launch intent
 * carries a checkPatchCode string, which initData passes to the presenter before requesting the
 * list. An item tap toggles selection only for a device whose MobileDeviceInfo is present and
 * passes DeviceHelp.noJob. Button clicks go to the presenter, which calls back through setList,
 * setItemData, removeItem, setHasSelect and showSelectToast to update the adapter and the import
 * button.
 */
package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.hjq.toast.Toaster;
import com.almenia.android.R;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.model.DeviceHelp;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class PatchImportDeviceListActivity extends LocalMVPActivity<PatchImportDeviceContract.Presenter, PatchImportDeviceContract.View> implements PatchImportDeviceContract.View, View.OnClickListener {

    private ImageView ivBack;
    private TextView tvSelectAll;
    private RecyclerView recyclerView;
    private PatchImportDeviceRvAdapter mAdapter;

    private TextView tvDelSuccess;
    private TextView tvImportingPatch;

    /**
     * Stores checkPatchCode in the extras under that same key; the presenter's init receives this
     * intent through getIntent.
     */
    public static void toActivity(Context context, String checkPatchCode){
        Intent intent = new Intent(context, PatchImportDeviceListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("checkPatchCode",checkPatchCode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();
    }

    @Override
    public void initData() {
        // init gets the intent before getDeviceList is called.
        mPresenter.init(getIntent());
        mPresenter.getDeviceList();
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        tvDelSuccess.setOnClickListener(this);
        tvImportingPatch.setOnClickListener(this);
        // Uses mAdapter, which is created in initView.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes the adapter's current data; rows without MobileDeviceInfo, or
                // whose device fails DeviceHelp.noJob, ignore taps.
                MobileDevice device = mAdapter.getData().get(position).MobileDeviceInfo;
                if (device != null && DeviceHelp.noJob(device)){
                    mPresenter.toChangeSelect(position);
                }
            }
        });
    }

    @Override
    public void initView() {
        // The base class's initView runs before the views are bound.
        super.initView();
        ivBack = (ImageView) findViewById(R.id.iv_activity_importing_patches_back);
        tvSelectAll = (TextView) findViewById(R.id.tv_importing_patches_select_all);
        recyclerView = (RecyclerView) findViewById(R.id.rv_importing_patches_list);
        tvDelSuccess = (TextView) findViewById(R.id.tv_activity_importing_patches_delete_success);
        tvImportingPatch = (TextView) findViewById(R.id.tv_activity_importing_patches_to_import);


        // Created here, and used by the item listener in initListener and by every view callback
        // below.
        mAdapter = new PatchImportDeviceRvAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_activity_importing_patches_back:
                finish();
                break;
            case R.id.tv_activity_importing_patches_delete_success:
                mPresenter.removeSuccess();
                break;
            case R.id.tv_activity_importing_patches_to_import:
                mPresenter.toImportPatch();
                break;
            case R.id.tv_importing_patches_select_all:
                mPresenter.selectAll();
                break;
        }
    }

    @Override
    public void setList(List<UserMobileDevice> list, boolean isFirst) {
        if (mAdapter != null) {
            // isFirst chooses setNewInstance, which makes the given list the adapter's data, over
            // setList, which replaces the current contents.
            if (isFirst){
                mAdapter.setNewInstance(list);
            }else {
                mAdapter.setList(list);
            }
        }
    }

    @Override
    public void setItemData(int positon, UserMobileDevice data) {
        if (mAdapter != null) {
            // Replaces the row at positon and refreshes it.
            mAdapter.setData(positon,data);
        }
    }
    @Override
    public void removeItem(int positon) {
        // A removal error, such as an index out of range, is caught and logged so the screen keeps
        // running.
        try {
            if (mAdapter != null) {
                mAdapter.removeAt(positon);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setHasSelect(boolean hasSelect) {
        // One background resource when at least one device is selected, another when none is.
        tvImportingPatch.setBackgroundResource(hasSelect ? R.drawable.bg_s_4c71fd_s8197fd_c28 : R.drawable.bg_s_d1d4e2_c28);
    }

    @Override
    public void showSelectToast() {
        // Shown when an action needs at least one selected device.
        Toaster.show(getResources().getString(R.string.select_least_one_cloud_machine));
    }

    @Override
    public PatchImportDeviceContract.Presenter getPresenter() {
        return new PatchImportDevicePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_importing_patches_device;
    }

    @Override
    public PatchImportDeviceContract.View getMvpView() {
        return this;
    }
}
