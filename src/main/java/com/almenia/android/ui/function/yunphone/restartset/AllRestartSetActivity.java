/*
 * Screen for choosing groups and their child items, then starting a batch action picked by the int
 * "type" in the launch extras. toActivity starts it with a Bundle. initData hands the extras to
 * the presenter and asks it for the group list. The presenter sends back the list, the selected
 * ids and the count through the View callbacks. Row clicks toggle expansion here, while select
 * clicks go to the presenter, which owns the selection. The commit button checks the presenter's
 * selection and, by type, submits at once or after a confirmation dialog.
 */
package com.almenia.android.ui.function.yunphone.restartset;

import android.content.Context;
import android.content.Intent;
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
import com.almenia.android.ui.function.common.CommonDialog;
import com.almenia.android.ui.function.common.CommonDialogListener;
import com.almenia.android.ui.function.yunphone.inf.AllRestartSetRvAdapterChildItemClickListener;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.buildbean.NewGroupManagerListBean;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

//批量重启设置
public class AllRestartSetActivity extends LocalMVPActivity<AllRestartSetActivityContract.Presenter, AllRestartSetActivityContract.View> implements AllRestartSetActivityContract.View, View.OnClickListener {


    /**
     * The bundle should carry an int "type", since onClick reads getExtras().getInt("type") with
     * no null check.
     */
    public static void toActivity(Context context, Bundle bundle){
        Intent intent = new Intent(context,AllRestartSetActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 返回
     */
    private ImageView ivBack;
    /**
     * 设备的title
     */
    private TextView tvTitle;
    /**
     * 备注title
     */
    private TextView tvTitle2;

    /**
     * 全选
     */
    private TextView tvAllSelect;
    private RecyclerView recyclerView;
    /**
     * 已选择
     */
    private TextView tvSelectCount;
    /**
     * 批量重启  下一步
     */
    private TextView tvCommmit;

    /**
     * Created in initView; initListener and setAdapterSelectIds use it without a null check, so
     * they rely on initView having run first.
     */
    private AllRestartSetRvAdapter adapter;




    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();
    }

    @Override
    public void initData() {
        // Extras are passed only when present, but getGroupList is requested either way, so the
        // presenter may load without init having been called.
        if(getIntent() != null && getIntent().getExtras() != null){
            mPresenter.init(getIntent().getExtras());
        }

        mPresenter.getGroupList();
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvAllSelect.setOnClickListener(this);
        tvCommmit.setOnClickListener(this);
        // BaseQuickAdapter only sends child clicks for registered view ids, so without this call
        // onItemChildClick would never receive either view.
        adapter.addChildClickViewIds(R.id.vg_activity_all_restart_set,R.id.iv_activity_all_restart_set_item_select);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                switch (view.getId()){
                    case R.id.iv_activity_all_restart_set_item_select:
                        // Selection state lives in the presenter; only the row position is
                        // forwarded here.
                        mPresenter.toChangeGroupSelectStatus(position); //修改选择
                        break;
                    case R.id.vg_activity_all_restart_set:
                        // Flips the group's isOpen flag in place on the adapter's own item, so no
                        // presenter round trip is needed for expanding or collapsing.
                        if(((NewGroupManagerListBean)adapter.getData().get(position)).isOpen){
                            ((NewGroupManagerListBean)adapter.getData().get(position)).isOpen = false;
                        }else{
                            ((NewGroupManagerListBean)adapter.getData().get(position)).isOpen = true;
                        }
                        // Resetting the same item at the same position makes the adapter rebind
                        // that row, which is what shows the new isOpen state.
                        adapter.setData(position,adapter.getData().get(position));
                        break;
                }
            }
        });

        //子类item点击
        adapter.setMyChildItemClickListener(new AllRestartSetRvAdapterChildItemClickListener() {
            @Override
            public void childItemClick(int pos, int childPos) {
                    // pos is the group row and childPos the index inside that group, matching
                    // toChangeChildStatus(groupPosition, childPosition).
                    mPresenter.toChangeChildStatus(pos,childPos);
            }
        });


    }

    @Override
    public void initType(int type) {
        // Maps type to texts: 0 restart, 1 reset, 999 install with an empty title, 7 key_new, 6
        // batch install, 13 manager with a save button and a second title; any other value leaves
        // the layout's texts.
        if(type == 0){ //重启 批量重启
            tvTitle.setText(getResources().getString(R.string.batch_restart));
            tvCommmit.setText(getResources().getString(R.string.batch_restart));
        }else if(type == 1){ //重置 批量重置
            tvTitle.setText(getResources().getString(R.string.batch_reset));
            tvCommmit.setText(getResources().getString(R.string.batch_reset));
        }else if(type == 999){ //安装项目
            tvTitle.setText("");
            tvCommmit.setText(getResources().getString(R.string.install));
        }else if(type == 7){
            tvTitle.setText(getResources().getString(R.string.batch_key_new));
            tvCommmit.setText(getResources().getString(R.string.batch_key_new));
        }else if(type == 6){
            tvTitle.setText(getResources().getString(R.string.batch_install));
            tvCommmit.setText(getResources().getString(R.string.batch_install));
        }else if(type == 13){
            tvTitle.setText(getResources().getString(R.string.cloud_phone_manager));
            tvCommmit.setText(getResources().getString(R.string.pop_save));
            tvTitle2.setText(getResources().getString(R.string.please_close_preview_phones));
        }

    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_activity_all_restart_set_back);
        tvTitle = findViewById(R.id.tv_activity_phone_group_manager_info_title);
        tvTitle2 = findViewById(R.id.tv_activity_phone_group_manager_info_title2);
        tvAllSelect = findViewById(R.id.tv_activity_all_restart_set_all_select);
        recyclerView = findViewById(R.id.rv_activity_all_restart_set_group_list);
        tvSelectCount = findViewById(R.id.tv_activity_all_restart_set_select_count);
        tvCommmit = findViewById(R.id.tv_activity_all_restart_set_to_restart_set);

        adapter = new AllRestartSetRvAdapter();
        recyclerView.setAdapter(adapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_restart_set;
    }

    @Override
    public AllRestartSetActivityContract.View getMvpView() {
        return this;
    }


    @Override
    public AllRestartSetActivityContract.Presenter getPresenter() {
        return new AllRestartSetActivityPresenter();
    }


    @Override
    public void setGroupList(List<NewGroupManagerListBean> data, int allDeviceCount,boolean isFirst) {
        if(adapter!= null){
            if(isFirst){
                adapter.setNewInstance(data);
            }else{
                adapter.setList(data);
            }
        }
    }

    @Override
    public void setAdapterSelectIds(Set<Long> selectIds) {
        // Hands the presenter's id set to the adapter, which uses it to draw each row's selection.
        adapter.setSelectIds(selectIds);
    }

    @Override
    public void setItemData(int position, NewGroupManagerListBean data) {
        if(adapter!=null){
            adapter.setData(position,data);
        }
    }

    @Override
    public void setSelectCount(int selectCount) {
        // Three same-colored spans are joined: the "selected" text, the number, then the suffix.
        // For example, 3 renders as selected text, then 3, then suffix, and Html.fromHtml turns it
        // into styled text.
        String count = "<font color='#5578fd'>" + getResources().getString(R.string.selected) + "</font><font color='#5578fd'>" + selectCount + "</font><font color='#5578fd'>" + getResources().getString(R.string.ard) + "</font>";
        tvSelectCount.setText(Html.fromHtml(count));
    }

    @Override
    public void showToastRestart() {
        Toaster.show(getResources().getString(R.string.devices_being_restart_batches_toast));
    }

    @Override
    public void showToastKeyNew() {
        Toaster.show(getResources().getString(R.string.devices_being_key_new_batches_toast));
    }

    @Override
    public void showToastReset() {
        Toaster.show(getResources().getString(R.string.devices_being_reset_batches_toast));
    }

    @Override
    public void toFinishActivity() {
            AllRestartSetActivity.this.finish();
    }

    @Override
    public void toFinishTwo() {
            // Shown before the event is posted and this screen finishes, so it appears while the
            // screen closes.
            Toaster.show("正在批量安装应用");
            // Subscribers of FinishSelectDevices elsewhere are told the flow is done before this
            // activity finishes itself.
            EventBus.getDefault().post(new Event.FinishSelectDevices());
        toFinishActivity();
    }

    @Override
    public void showToast(String msg) {
        Toaster.show(msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_activity_all_restart_set_back){
                finish();
        }else if(id == R.id.tv_activity_all_restart_set_all_select){
            mPresenter.setGroupAllSelect(); //全选
        }else if(id == R.id.tv_activity_all_restart_set_to_restart_set){
            String title = "";
            String content = "";
            // Type is read again on every click rather than cached, so it always matches the
            // launch extras.
            int type = getIntent().getExtras().getInt("type");


            // With at least one id selected, type 999 submits through toCommitInstall with no
            // confirmation.
            if( mPresenter.selectIds().size() > 0){
                if(type == 999){ //安装
                    mPresenter.toCommitInstall();
                }else{
                    if(type == 0){
                        title = getResources().getString(R.string.restart);
                        content = getResources().getString(R.string.restart_dlg_content);
                    }else if(type == 1){
                        title = getResources().getString(R.string.reset);
                        content = getResources().getString(R.string.reset_dlg_content);
                    }else if(type == 6){ //批量安装应用
                        // Types 6 and 13 submit at once, and the return skips the dialog built
                        // below.
                        mPresenter.toCommit();
                        return;
                    }else if(type == 7){
                        title = getResources().getString(R.string.key_new);
                        content = getResources().getString(R.string.restart_dlg_content);
                    }else if(type == 13){
                        mPresenter.toCommit();
                        return;
                    }

                    // Types 0, 1 and 7 reach here with their title and content set; toCommit runs
                    // only on confirm, and cancel does nothing.
                    CommonDialog dialog = new CommonDialog(this, title, content, true, new CommonDialogListener() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void commit() {
                            mPresenter.toCommit();
                        }
                    });
                    dialog.show();
                }
            }else{
                // With nothing selected, only type 13 still submits, so saving an empty selection
                // is allowed there; every other type asks the user to choose.
                if(type == 13){ //预览手机
                    mPresenter.toCommit();
                }else{
                    Toaster.show(getResources().getString(R.string.please_choose_host));
                }

            }
        }
    }
}
