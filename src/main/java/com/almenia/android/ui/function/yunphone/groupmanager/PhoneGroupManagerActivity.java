/*
 * Lists groups as GroupManagerListBean rows and offers create, rename, delete, expand and move
 * actions through a presenter/view contract. Each onResume asks the presenter for the list, which
 * comes back through setGroupList. Row buttons go through one child-click listener, either to
 * presenter calls or to PhoneGroupInfoActivity. Expanding a row marks its bean open and asks the
 * presenter for that group's phones; the reply replaces the row through setItemData at the same
 * position. Collapsing is handled locally. The views and adapter are created in initView and must
 * exist before initListener runs.
 */
package com.almenia.android.ui.function.yunphone.groupmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.YunPhoneChangeNameDialog;
import com.almenia.android.ui.function.yunphone.inf.YunPhoneChangeNameDialogListener;
import com.almenia.data.bean.buildbean.GroupManagerListBean;
import com.almenia.data.bean.resp.UserMobileDevice;

import java.util.List;

public class PhoneGroupManagerActivity extends LocalMVPActivity<PhoneGroupManagerActivityContract.Presenter, PhoneGroupManagerActivityContract.View> implements PhoneGroupManagerActivityContract.View, View.OnClickListener {

    /**
     * Created in initView and null until then. setGroupList checks for this; setItemData's catch
     * absorbs it; initListener assumes it is set.
     */
    private PhoneGroupManagerListRvAdapter adapter;


    private ImageView ivBack;

    private ImageView ivCreateGroup;

    private RecyclerView recyclerView;

    /**
     * Static entry point; the caller's bundle becomes the intent's extras.
     */
    public static void toActivity(Bundle bundle, Context context) {
        Intent intent = new Intent(context, PhoneGroupManagerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        ivCreateGroup.setOnClickListener(this);


        // Only these four child ids trigger onItemChildClick, and each one has a case in the
        // switch below.
        adapter.addChildClickViewIds(
                R.id.iv_activity_group_manager_list_item_move
                , R.id.iv_activity_group_manager_list_item_change_name
                , R.id.iv_activity_group_manager_list_item_del, R.id.iv_activity_group_manager_list_item_open);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {

                switch (view.getId()) {
                    case R.id.iv_activity_group_manager_list_item_change_name:
                        // Rename opens the name dialog with an empty initial value. The captured
                        // position is read again when the name comes back, so the rename applies
                        // to whichever bean is at that position at that moment.
                        YunPhoneChangeNameDialog nameDialog = new YunPhoneChangeNameDialog(PhoneGroupManagerActivity.this, "", LocalApplication.getInstance().getString(R.string.change_group_name));
                        nameDialog.show();
                        nameDialog.toBindData(new YunPhoneChangeNameDialogListener() {
                            @Override
                            public void setName(UserMobileDevice bean, String name) {
                                // A blank name only shows a hint toast, and the presenter is not
                                // called.
                                if (StringUtil.isBlank(name)) {
                                    Toaster.show(BaseApplication.getApp().getResources().getString(R.string.hint_name));
                                } else {
                                    mPresenter.toChangeGroupName(adapter.getData().get(position).groupInfo, name);
                                }

                            }
                        }, 10);
                        break;

                    case R.id.iv_activity_group_manager_list_item_del:
                        // A group ID of -1 is refused with a "default group cannot be deleted"
                        // toast before any presenter call.
                        if (adapter.getData().get(position).groupInfo.ID == -1) {
                            Toaster.show("默认分组无法删除");
                        } else {
                            mPresenter.toDelGroup(adapter.getData().get(position).groupInfo);
                        }
                        break;

                    case R.id.iv_activity_group_manager_list_item_open:
                        // Collapsing is local: isOpen is cleared and the same bean is set back at
                        // position so the row rebinds. Expanding sets isOpen first and leaves the
                        // rebind to the presenter's setItemData reply.
                        if (adapter.getData().get(position).isOpen) {
                            adapter.getData().get(position).isOpen = false;
                            adapter.setData(position, adapter.getData().get(position));
                        } else {
                            adapter.getData().get(position).isOpen = true;

                            mPresenter.getGroupPhoneList(adapter.getData().get(position), position);
                        }
                        break;

                    case R.id.iv_activity_group_manager_list_item_move:
                        Bundle bundle = new Bundle();
                        // The group's GroupInfo is passed as a Parcelable under the key GroupInfo.
                        bundle.putParcelable("GroupInfo", adapter.getData().get(position).groupInfo);
                        PhoneGroupInfoActivity.toActivity(bundle, PhoneGroupManagerActivity.this);

                        break;
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void showToast(String msg) {

    }


    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_activity_phone_group_manager_back);

        ivCreateGroup = findViewById(R.id.iv_activity_phone_group_manager_create_group);

        recyclerView = findViewById(R.id.rv_activity_phone_group_manager_group_list);
        adapter = new PhoneGroupManagerListRvAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_phone_group_manager_back:
                finish();
                break;

            case R.id.iv_activity_phone_group_manager_create_group:
                // Creating a group uses the same dialog as rename, with add_group as the title
                // argument. A non-blank name goes to toCreateGroup.
                YunPhoneChangeNameDialog nameDialog = new YunPhoneChangeNameDialog(PhoneGroupManagerActivity.this, "", LocalApplication.getInstance().getString(R.string.add_group));
                nameDialog.show();
                nameDialog.toBindData(new YunPhoneChangeNameDialogListener() {
                    @Override
                    public void setName(UserMobileDevice bean, String name) {
                        if (StringUtil.isBlank(name)) {
                            Toaster.show(BaseApplication.getApp().getResources().getString(R.string.hint_name));
                        } else {
                            mPresenter.toCreateGroup(name);
                        }

                    }
                }, 10);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, so returning from PhoneGroupInfoActivity or any other
        // screen refreshes it.
        mPresenter.getGroupList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_group_manager;
    }


    @Override
    public PhoneGroupManagerActivityContract.View getMvpView() {
        return this;
    }

    @Override
    public PhoneGroupManagerActivityContract.Presenter getPresenter() {
        // Builds a new presenter instance on every call.
        return new PhoneGroupManagerActivityPresenter();
    }

    @Override
    public void setGroupList(List<GroupManagerListBean> list, boolean isFirst) {
        // A list that arrives before initView has created the adapter is dropped. isFirst chooses
        // setNewInstance over setList for filling the adapter.
        if (adapter != null) {
            if (isFirst) {
                adapter.setNewInstance(list);
            } else {
                adapter.setList(list);
            }
        }
    }



    @Override
    public void setItemData(GroupManagerListBean groupManagerListBean, int position) {
        try {
            // Replaces the bean at position and rebinds that row. Any exception, such as a
            // position that is no longer in the list after a refresh, is printed and otherwise
            // ignored.
            adapter.setData(position, groupManagerListBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
