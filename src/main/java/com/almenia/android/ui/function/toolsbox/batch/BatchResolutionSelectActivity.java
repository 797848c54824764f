/*
 * Shows the user's device groups, each holding the devices of one model, and lets the user select
 * devices one at a time, a whole group at once or all at once, then move on to a batch resolution
 * or batch system change page. The activity forwards taps to BatchResolutionSelectPresenter and
 * draws whatever the presenter sends back through the contract's View methods. The loaded list,
 * the chosen model and the selected ids all live in the presenter. On start, the presenter reads
 * the launch extras to choose the title and the next page, then loads the list for model 3. Each
 * model tab reloads the list and clears the count.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.hjq.toast.Toaster;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.batch.changesystem.BatchSystemActivity;
import com.almenia.android.ui.function.yunphone.inf.AllRestartSetRvAdapterChildItemClickListener;
import com.almenia.android.ui.function.yunphone.restartset.AllRestartSetRvAdapter;
import com.almenia.data.bean.buildbean.NewGroupManagerListBean;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;
import com.almenia.data.bean.resp.MobileDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Serves as its own click listener for the back button, the four model tabs, select-all and next;
 * getMvpView hands this same instance to the presenter as its view.
 */
public class BatchResolutionSelectActivity extends LocalMVPActivity<BatchResolutionSelectContract.Presenter, BatchResolutionSelectContract.View> implements BatchResolutionSelectContract.View, View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvT10;
    private TextView tvT30;
    private TextView tvH07;
    private TextView tvT50;
    private TextView tvAllSelect;
    private RecyclerView recyclerView;
    private TextView tvSelectCount;
    private TextView tvNext;
    /**
     * Created in initView and then used by initListener and the set callbacks, so initView has to
     * run before them.
     */
    private AllRestartSetRvAdapter adapter;


    /**
     * Starts this screen with the caller's bundle as its extras; the presenter reads an int "type"
     * from them.
     */
    public static void toActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BatchResolutionSelectActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void initData() {
        // Reads "type" from the launch extras, which sets the title and decides which page toNext
        // opens.
        mPresenter.init(getIntent().getExtras());
        //默认data
        mPresenter.getGroupList(3);
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvT10.setOnClickListener(this);
        tvT30.setOnClickListener(this);
        tvT50.setOnClickListener(this);
        tvH07.setOnClickListener(this);
        tvAllSelect.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        // Registers the two child views whose clicks reach onItemChildClick: the group's select
        // icon and the group's row container.
        adapter.addChildClickViewIds(R.id.vg_activity_all_restart_set, R.id.iv_activity_all_restart_set_item_select);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter quickAdapter, @NonNull View view, int i) {
                // The select icon toggles the whole group's selection through the presenter, while
                // a tap on the row only flips the item's isOpen flag and leaves the selection
                // alone.
                switch (view.getId()) {
                    case R.id.iv_activity_all_restart_set_item_select:
                        mPresenter.toChangeGroupSelectStatus(i);
                        break;
                    case R.id.vg_activity_all_restart_set:
                        if (adapter.getData().get(i).isOpen) {
                            adapter.getData().get(i).isOpen = false;
                        } else {
                            adapter.getData().get(i).isOpen = true;
                        }
                        // Resubmits the same item at position i so the adapter rebinds that row
                        // with the new isOpen value.
                        adapter.setData(i, adapter.getData().get(i));
                        break;
                    default:
                        break;
                }
            }
        });
        // A tap on a device inside a group arrives as (group position, device position) and goes
        // to the presenter, which toggles that one device.
        adapter.setMyChildItemClickListener(new AllRestartSetRvAdapterChildItemClickListener() {
            @Override
            public void childItemClick(int pos, int childPos) {
                mPresenter.toChangeChildStatus(pos, childPos);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        ivBack = (ImageView) findViewById(R.id.iv_activity_br_back);
        tvTitle = (TextView) findViewById(R.id.tv_activity_br_title);
        tvT10 = (TextView) findViewById(R.id.tv_activity_br_t10);
        tvT30 = (TextView) findViewById(R.id.tv_activity_br_t30);
        tvH07 = (TextView) findViewById(R.id.tv_activity_br_h07);
        tvT50 = (TextView) findViewById(R.id.tv_activity_br_t50);
        tvAllSelect = (TextView) findViewById(R.id.tv_activity_br_all_select);
        recyclerView = (RecyclerView) findViewById(R.id.rv_activity_br_group_list);
        tvSelectCount = (TextView) findViewById(R.id.tv_activity_br_select_count);
        tvNext = (TextView) findViewById(R.id.tv_activity_br_next);
        adapter = new AllRestartSetRvAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_br_back:
                finish();
                break;
            case R.id.tv_activity_br_all_select:
                mPresenter.setGroupAllSelect();
                break;
            case R.id.tv_activity_br_next:
                // Next goes ahead only when the presenter's id set holds at least one device;
                // otherwise a choose-host toast appears and the screen stays.
                if (mPresenter.selectIds().size() > 0) {
                    mPresenter.toNext();
                } else {
                    Toaster.show(getResources().getString(R.string.please_choose_host));
                }
                break;
            // Each tab reloads the list for its own model ID: this one 4, the next 3, then 6 and
            // 9. getGroupList also sets the count to zero and calls setModelIDType back to
            // highlight the tab.
            case R.id.tv_activity_br_t10:
                mPresenter.getGroupList(4);
                break;
            case R.id.tv_activity_br_t30:
                mPresenter.getGroupList(3);
                break;
            case R.id.tv_activity_br_h07:
                mPresenter.getGroupList(6);
                break;
            case R.id.tv_activity_br_t50:
                mPresenter.getGroupList(9);
                break;

            default:
                break;
        }
    }

    /**
     * Gives the tab for modelID the accent text color and the bg_s_fff_c6 background, and sets the
     * other three to the plain color and a transparent background. An ID other than 3, 4, 6 or 9
     * changes nothing, so the previous highlight stays.
     */
    @Override
    public void setModelIDType(int modelID) {
        //根据当前选择的类型设置UI点击状态
        switch (modelID) {
            case 3:
                tvT10.setTextColor(Color.parseColor("#2f383d"));
                tvT30.setTextColor(Color.parseColor("#0289fa"));
                tvT50.setTextColor(Color.parseColor("#2f383d"));
                tvH07.setTextColor(Color.parseColor("#2f383d"));
                tvT10.setBackgroundResource(R.color.tran);
                tvT30.setBackgroundResource(R.drawable.bg_s_fff_c6);
                tvH07.setBackgroundResource(R.color.tran);
                tvT50.setBackgroundResource(R.color.tran);
                break;
            case 4:
                tvT10.setTextColor(Color.parseColor("#0289fa"));
                tvT30.setTextColor(Color.parseColor("#2f383d"));
                tvH07.setTextColor(Color.parseColor("#2f383d"));
                tvT50.setTextColor(Color.parseColor("#2f383d"));
                tvT10.setBackgroundResource(R.drawable.bg_s_fff_c6);
                tvT30.setBackgroundResource(R.color.tran);
                tvH07.setBackgroundResource(R.color.tran);
                tvT50.setBackgroundResource(R.color.tran);
                break;
            //h07
            case 6:
                tvT10.setTextColor(Color.parseColor("#2f383d"));
                tvT30.setTextColor(Color.parseColor("#2f383d"));
                tvT50.setTextColor(Color.parseColor("#2f383d"));
                tvH07.setTextColor(Color.parseColor("#0289fa"));
                tvT10.setBackgroundResource(R.color.tran);
                tvT30.setBackgroundResource(R.color.tran);
                tvH07.setBackgroundResource(R.drawable.bg_s_fff_c6);
                tvT50.setBackgroundResource(R.color.tran);
                break;
            case 9:
                tvT10.setTextColor(Color.parseColor("#2f383d"));
                tvT30.setTextColor(Color.parseColor("#2f383d"));
                tvT50.setTextColor(Color.parseColor("#0289fa"));
                tvH07.setTextColor(Color.parseColor("#2f383d"));
                tvT10.setBackgroundResource(R.color.tran);
                tvT30.setBackgroundResource(R.color.tran);
                tvH07.setBackgroundResource(R.color.tran);
                tvT50.setBackgroundResource(R.drawable.bg_s_fff_c6);
                break;

            default:
                break;
        }
    }


    @Override
    public void setGroupList(List<NewGroupManagerListBean> list) {
        // Skips the update if initView has not created the adapter yet.
        if (adapter != null) {
            adapter.setList(list);
        }
    }

    @Override
    public void setAdapterSelectIds(Set<Long> ids) {
        // Unlike the neighbouring setters, this one has no null check, so it relies on initView
        // having run.
        adapter.setSelectIds(ids);
    }

    @Override
    public void setItemData(int pos, NewGroupManagerListBean bean) {
        if (adapter != null) {
            adapter.setData(pos, bean);
        }
    }

    @Override
    public void setSelectCount(int count) {
        // Builds three font runs in one color: the "selected" string, the count, then the "ard"
        // string. For example, a count of 5 puts 5 between the two strings, and Html.fromHtml
        // renders the result.
        String str = "<font color=" + "'" + "#5578fd" + "'" + ">" + getResources().getString(R.string.selected) + "</font>" + "<font color=" + "'" + "#5578fd" + "'" + ">" + count + "</font>" + "<font color=" + "'" + "#5578fd" + "'" + ">" + getResources().getString(R.string.ard) + "</font>";
        tvSelectCount.setText(Html.fromHtml(str));
    }

    @Override
    public void setType(int type) {
        // Type 12 sets the batch resolution title and 14 the batch system change title; any other
        // value leaves the title unchanged.
        switch (type) {
            case 12:
                tvTitle.setText(R.string.batch_resolution);
                break;
            case 14:
                tvTitle.setText(R.string.batch_change_system);
                break;
            default:
                break;
        }
    }

    @Override
    public void setQuality(int quality) {

    }

    @Override
    public void toNextResolutionActivity(ArrayList<MobileDevice> list, int currentModelID) {
        // An empty list shows the choose-host toast instead of opening the page. Otherwise the
        // current model ID goes into the bundle as "modelID" and the devices as "selectDevices".
        if (list.size() == 0) {
            Toaster.show(getResources().getString(R.string.please_choose_host));
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("modelID", currentModelID);
            bundle.putParcelableArrayList("selectDevices", list);
            BatchResolutionActivity.toActivity(this, bundle);
        }

    }

    @Override
    public void toChangeSystemActivity(ArrayList<MobileDevice> list, ArrayList<DeviceSystemImageListBean> systemList) {
        // Same empty check as the resolution path; the devices go under "selectDevices" and the
        // system images under "systemList".
        if (list.size() == 0) {
            Toaster.show(getResources().getString(R.string.please_choose_host));
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("selectDevices", list);
            bundle.putParcelableArrayList("systemList", systemList);
            BatchSystemActivity.toActivity(this, bundle);
        }
    }

    /**
     * The presenter calls this at the end of toNext, after the view has either started the next
     * page or shown its toast.
     */
    @Override
    public void toFinish() {
        finish();
    }

    @Override
    public BatchResolutionSelectContract.Presenter getPresenter() {
        // Supplies the presenter whose fields hold all of this screen's list and selection state.
        return new BatchResolutionSelectPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_resolution_select;
    }

    @Override
    public BatchResolutionSelectContract.View getMvpView() {
        return this;
    }
}
