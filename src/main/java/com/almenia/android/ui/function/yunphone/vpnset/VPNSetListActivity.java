/*
 * Shows the VPN entries for one UserMobileDevice and hands every user action to a presenter, which
 * answers through the View callbacks. toActivity puts the device and a connection flag in the
 * launch intent, and initData reads them back to ask the presenter for the list. The presenter
 * then supplies rows through showUserVPNList, and VPNSetListAdapter draws them. Header buttons
 * switch between a normal mode (manage, add) and a manage mode (select all, cancel, delete). Row
 * taps, the row edit icon and the row checkbox each reach the presenter as an adapter position.
 */
package com.almenia.android.ui.function.yunphone.vpnset;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.almenia.android.R;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.bean.resp.UserVPNInfo;
import com.almenia.data.bean.resp.VpnClassifyInfo;

import java.util.List;

public class VPNSetListActivity extends LocalMVPActivity<VPNSetListActivityContract.Presenter,
        VPNSetListActivityContract.View> implements VPNSetListActivityContract.View, View.OnClickListener {
    private ImageView ivBack;
    private TextView tvVPNSetManager;
    private TextView tvVPNSetSelectAll;
    private TextView tvVPNSetCancel;
    private TextView tvVPNSetAdd;
    private TextView tvVPNSetDelete;
    private RecyclerView recyclerVPNSet;
    /**
     * Created in initView; initListener registers click handlers on it, so the views and adapter
     * must exist before listeners are attached.
     */
    private VPNSetListAdapter mAdapter;

    /**
     * The extra keys used here (the device class's simple name and "isVpnConnect") must match the
     * keys initData reads back.
     */
    public static void toActivity(Context context, UserMobileDevice userMobileDevice,boolean isVpnConnect) {
        Intent intent = new Intent(context, VPNSetListActivity.class);
        intent.putExtra(UserMobileDevice.class.getSimpleName(),userMobileDevice);
        intent.putExtra("isVpnConnect",isVpnConnect);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        UserMobileDevice mobileDevice = getIntent().getParcelableExtra(UserMobileDevice.class.getSimpleName());
        // If the extra is absent, this defaults to false.
        boolean isVpnConnect = getIntent().getBooleanExtra("isVpnConnect", false);
        // Without a device extra no request is made, and the list stays empty.
        if (mobileDevice != null) {
            mPresenter.getUserVPNList(mobileDevice, isVpnConnect);
        }
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvVPNSetManager.setOnClickListener(this);
        tvVPNSetSelectAll.setOnClickListener(this);
        tvVPNSetCancel.setOnClickListener(this);
        tvVPNSetAdd.setOnClickListener(this);
        tvVPNSetDelete.setOnClickListener(this);
        // Only views registered here raise onItemChildClick; a tap elsewhere on a row goes to the
        // item click listener below.
        mAdapter.addChildClickViewIds(R.id.iv_activity_vpn_set_list_item_change_set,R.id.iv_activity_vpn_set_list_item_select);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                switch (view.getId()) {//判断类型
                    case R.id.iv_activity_vpn_set_list_item_change_set:
                        mPresenter.toEditIndex(position);
                        break;
                    case R.id.iv_activity_vpn_set_list_item_select:
                        mPresenter.toSelectIndex(position);
                        break;
                    default:
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // A plain row tap passes the position to the presenter to start or stop the VPN
                // for that entry.
                mPresenter.startOrEndVpn(position);
            }
        });
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_activity_vpn_set_list_back);
        tvVPNSetManager = findViewById(R.id.tv_activity_vpn_set_list_manager);
        tvVPNSetSelectAll = findViewById(R.id.tv_activity_vpn_set_list_all_select);
        tvVPNSetCancel = findViewById(R.id.tv_activity_vpn_set_list_cancel);
        tvVPNSetAdd = findViewById(R.id.tv_activity_vpn_set_list_add);
        tvVPNSetDelete = findViewById(R.id.tv_activity_vpn_set_list_delete);
        recyclerVPNSet = findViewById(R.id.rv_activity_vpn_set_list);
        mAdapter = new VPNSetListAdapter();
        recyclerVPNSet.setAdapter(mAdapter);
    }

    @Override
    public void notifyItemState(int position) {
        // Lets the presenter redraw a single row after changing its state, such as a toggled
        // checkbox, without rebinding the whole list.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked. Any returned intent carrying a non-empty
        // UserVPNInfo list replaces the presenter's data, while a missing or empty list is
        // ignored.
        if(data != null){
            List<UserVPNInfo> parcelableArrayListExtra = data.getParcelableArrayListExtra(UserVPNInfo.class.getSimpleName());
            if(parcelableArrayListExtra != null && parcelableArrayListExtra.size() > 0){
                mPresenter.updateUserVPNList(parcelableArrayListExtra);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_activity_vpn_set_list_back:
                finish();
                break;
            case R.id.tv_activity_vpn_set_list_manager:
                // Enters manage mode: cancel, select-all and delete become visible, and manage and
                // add are hidden.
                mPresenter.toManager();
                tvVPNSetCancel.setVisibility(View.VISIBLE);
                tvVPNSetSelectAll.setVisibility(View.VISIBLE);
                tvVPNSetManager.setVisibility(View.GONE);
                tvVPNSetAdd.setVisibility(View.GONE);
                tvVPNSetDelete.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_activity_vpn_set_list_all_select:
                mPresenter.toSelectAll();
                break;
            case R.id.tv_activity_vpn_set_list_cancel:
                // Leaves manage mode and restores the normal button set, the reverse of the
                // manager branch above.
                mPresenter.toCancelSelect();
                tvVPNSetCancel.setVisibility(View.GONE);
                tvVPNSetSelectAll.setVisibility(View.GONE);
                tvVPNSetManager.setVisibility(View.VISIBLE);
                tvVPNSetAdd.setVisibility(View.VISIBLE);
                tvVPNSetDelete.setVisibility(View.GONE);
                break;
            case R.id.tv_activity_vpn_set_list_add:
                // The add button uses -1 in place of a row position when asking the presenter to
                // open the edit view.
                mPresenter.toEditIndex(-1);
                break;
            case R.id.tv_activity_vpn_set_list_delete:
                mPresenter.toDeleteSelect();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showUserVPNList(List<UserVPNInfo> userVPNInfos, boolean isManage) {
        // The flag is set before setList so that the rows bound by setList read the new mode.
        mAdapter.setManage(isManage);
        mAdapter.setList(userVPNInfos);
    }

    @Override
    public void showVPNEditView(UserVPNInfo userVPNInfo, List<VpnClassifyInfo> vpnClassifyInfos) {
        // Opens the edit screen with the chosen entry and the list of VPN categories provided by
        // the presenter.
        VPNSetEditActivity.toActivity(VPNSetListActivity.this, userVPNInfo, vpnClassifyInfos);
    }

    @Override
    public VPNSetListActivityContract.Presenter getPresenter() {
        return new VPNSetListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vpn_set_list;
    }

    @Override
    public VPNSetListActivityContract.View getMvpView() {
        return this;
    }
}
