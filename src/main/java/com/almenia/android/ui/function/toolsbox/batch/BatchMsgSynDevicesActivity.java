/*
 * Lets the user pick devices from expandable groups, then moves on to app selection or permission
 * setup. initData asks the presenter for the groups, and the presenter pushes them back through
 * setGroupList, setItemData and setSelectCount. Tapping a group header only toggles that group's
 * expanded flag here; child item clicks go to the presenter through toChangeChildStatus.
 * Select-all and next are handed to the presenter, which answers through toNextActivity,
 * toSelectApp or toFinish with the chosen devices.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.Util;
import com.hjq.toast.Toaster;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.apppermission.AppPermissionActivity;
import com.almenia.android.ui.function.yunphone.inf.AllRestartSetRvAdapterChildItemClickListener;
import com.almenia.android.ui.function.yunphone.restartset.MsgSynDevicesRvAdapter;
import com.almenia.data.bean.buildbean.NewGroupManagerListBean;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.model.DeviceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BatchMsgSynDevicesActivity extends LocalMVPActivity<BatchMsgSynDevicesContract.Presenter, BatchMsgSynDevicesContract.View>
        implements BatchMsgSynDevicesContract.View, View.OnClickListener {
    private ImageView ivBack;
    private TextView tvAllSelect;
    private RecyclerView recyclerView;
    private TextView tvSelectCount;
    private TextView tvNext;

    /**
     * Created in initView. initListener and the view callbacks use it afterwards.
     */
    private MsgSynDevicesRvAdapter adapter;

    @Override
    public void initType(int status) {

    }

    @Override
    public void initData() {
        // Initializes the presenter, then requests the groups, which come back through
        // setGroupList.
        mPresenter.init();
        mPresenter.getGroupList();
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvAllSelect.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        //设置点击
        adapter.addChildClickViewIds(R.id.vg_activity_all_restart_set, R.id.iv_activity_all_restart_set_item_select);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View itemView, int position) {
                // Only the group header reacts here. A click on the select icon also reaches this
                // listener but changes nothing.
                if (itemView.getId() == R.id.vg_activity_all_restart_set) {
                    // Flips isOpen and sets the same item back at its position, so the adapter
                    // redraws that row expanded or collapsed.
                    if (BatchMsgSynDevicesActivity.this.adapter.getData().get(position).isOpen) {
                        BatchMsgSynDevicesActivity.this.adapter.getData().get(position).isOpen = false;
                    } else {
                        BatchMsgSynDevicesActivity.this.adapter.getData().get(position).isOpen = true;
                    }
                    BatchMsgSynDevicesActivity.this.adapter.setData(position, BatchMsgSynDevicesActivity.this.adapter.getData().get(position));
                }
            }
        });

        adapter.setMyChildItemClickListener(new AllRestartSetRvAdapterChildItemClickListener() {
            @Override
            public void childItemClick(int id, int position) {
                // Passes id and position to the presenter unchanged.
                mPresenter.toChangeChildStatus(id, position);
            }
        });

    }

    @Override
    public void initView() {
        super.initView();
        ivBack = (ImageView) findViewById(R.id.iv_activity_batch_msg_syn_devices_back);
        tvAllSelect = (TextView) findViewById(R.id.tv_activity_batch_msg_syn_devices_all_select);
        recyclerView = (RecyclerView) findViewById(R.id.rv_activity_batch_msg_syn_devices_group_list);
        tvSelectCount = (TextView) findViewById(R.id.tv_activity_batch_msg_syn_devices_select_count);
        tvNext = (TextView) findViewById(R.id.tv_activity_batch_msg_syn_devices_to_restart_set);

        adapter = new MsgSynDevicesRvAdapter();
        // The adapter is attached here, before initListener wires its click handlers.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public BatchMsgSynDevicesContract.Presenter getPresenter() {
        return new BatchMsgSynDevicesPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_msg_syn_devices;
    }

    @Override
    public BatchMsgSynDevicesContract.View getMvpView() {
        return this;
    }


    /**
     * Starts the screen with no extras.
     */
    static public void toActivity(Context mContext) {
        Intent intent = new Intent(mContext, BatchMsgSynDevicesActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_activity_batch_msg_syn_devices_back:
                finish();
                break;
            case R.id.tv_activity_batch_msg_syn_devices_to_restart_set:
                mPresenter.toSave();
                break;
            case R.id.tv_activity_batch_msg_syn_devices_all_select:
                mPresenter.setGroupAllSelect();
                break;
        }
    }

    @Override
    public void setGroupList(List<NewGroupManagerListBean> list, int offlineCount, boolean isAppInit) {
        if (adapter != null) {
            // On the first load, the list replaces the adapter data and the first group's isOpen
            // flag is flipped, so a group that starts closed opens. Later loads just swap the list
            // and keep whatever flags the items carry.
            if (isAppInit) {
                adapter.setNewInstance(list);
                if (!Util.isCollectionEmpty(adapter.getData())) {
                    if (adapter.getData().get(0).isOpen) {
                        adapter.getData().get(0).isOpen = false;
                    } else {
                        adapter.getData().get(0).isOpen = true;
                    }
                    adapter.setData(0, adapter.getData().get(0));
                }
            } else {
                adapter.setList(list);
            }
        }
    }

    @Override
    public void setSelectCount(int selectCount) {
        // Builds three font runs, all in the same blue: the selected label, the number, and the
        // unit string. A count of 4 puts '4' between the two resource strings.
        String is = "<font color='" + "#5578fd" + "'>" + getResources().getString(R.string.selected) + "</font>" + "<font color='" + "#5578fd" + "'>" + selectCount + "</font><font color='" + "#5578fd" + "'>" + getResources().getString(R.string.ard) + "</font>";
        tvSelectCount.setText(Html.fromHtml(is));
    }

    /**
     * Ignored when the adapter is not yet created.
     */
    @Override
    public void setItemData(int position, NewGroupManagerListBean item) {
        if (adapter != null) {
            adapter.setData(position, item);
        }
    }

    @Override
    public void setAdapterSelectIds(Set<Long> ids) {
        // Hands the presenter's set of selected IDs to the adapter.
        adapter.setSelectIds(ids);
    }

    @Override
    public void showToast(String message) {
        Toaster.show(message);
    }

    @Override
    public void toSelectApp(UserMobileDevice item) {
        // A device is refused when it is missing or when DeviceHelp.noJob rejects it. A valid one
        // is passed on with each chosen device, in a list.
        if (item == null || item.MobileDeviceInfo == null || !DeviceHelp.noJob(item.MobileDeviceInfo)) {
            // A rejected device only shows the operation-error toast.
            Toaster.show(LocalApplication.getInstance().getString(R.string.operation_error));
        } else {
            Bundle bundle = new Bundle();
            // The given device goes first. A device from any group is added only if its order ID
            // is selected, noJob accepts it, and the list does not already contain it, so the
            // given device is never added twice.
            List<UserMobileDevice> devices = new ArrayList<>();
            devices.add(item);
            for (NewGroupManagerListBean group : adapter.getData()) {
                for (UserMobileDevice device : group.userMobileDeviceList) {
                    if (mPresenter.selectIds().contains(device.DeviceOrderID) && DeviceHelp.noJob(device.MobileDeviceInfo) && !devices.contains(device)) {
                        devices.add(device);
                    }
                }
            }
            // The cast holds because devices is built as an ArrayList.
            bundle.putParcelableArrayList("selectDevices", (ArrayList<? extends Parcelable>) devices);
            MsgSynAppActivity.toActivity(this, bundle);
        }
    }

    @Override
    public void toNextActivity(ArrayList<MobileDevice> deviceList,int type) {
        // An empty selection shows a toast and stays on this screen.
        if (deviceList.size() == 0) {
            Toaster.show(getResources().getString(R.string.please_choose_host));
        } else {
            // Type 8 opens the permission page without passing the type; any other type opens app
            // selection with the type included.
            if (type == 8) {
                //权限管理的时候 跳转选择的权限设置页面
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("selectDevices", deviceList);
                AppPermissionActivity.toActivity(this,bundle);
            }else {
                Bundle bundle = new Bundle();
                bundle.putInt("type",type);
                bundle.putParcelableArrayList("selectDevices", deviceList);
                BatchSelectAppActivity.toActivity(this, bundle);
            }
        }
    }


    @Override
    public void toFinish() {
        // The presenter calls this to close the screen.
        finish();
    }
}
