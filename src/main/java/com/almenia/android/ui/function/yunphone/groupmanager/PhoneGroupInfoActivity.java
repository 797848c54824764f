package com.almenia.android.ui.function.yunphone.groupmanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almenia.android.R;
import com.almenia.data.bean.resp.GroupInfo;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.hjq.toast.Toaster;

import java.util.List;

/**
 * The phones of one group; tapping rows chooses them, and the move button sends the chosen phones
 * to another group.
 */
public class PhoneGroupInfoActivity extends LocalMVPActivity<PhoneGroupInfoActivityContract.Presenter, PhoneGroupInfoActivityContract.View>
        implements PhoneGroupInfoActivityContract.View {

    private TextView tvTitle;
    private PhoneGroupInfoRvAdapter adapter;

    public static void toActivity(Bundle bundle, Context context) {
        Intent intent = new Intent(context, PhoneGroupInfoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_group_info;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_activity_phone_group_info_title);
        RecyclerView recyclerView = findViewById(R.id.rv_activity_phone_group_info_list);
        adapter = new PhoneGroupInfoRvAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        mPresenter.init(getIntent().getExtras());
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_activity_phone_group_info_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_activity_phone_group_info_move).setOnClickListener(v -> mPresenter.getGroupList());
        adapter.setOnItemClickListener((a, view, position) -> mPresenter.toChangeSelect(position));
    }

    @Override
    public void setGroupName(String name) {
        tvTitle.setText(name);
    }

    @Override
    public void setList(List<UserMobileDevice> list) {
        adapter.setList(list);
    }

    @Override
    public void showGroups(List<GroupInfo> groups) {
        String[] names = new String[groups.size()];
        for (int i = 0; i < names.length; i++) names[i] = groups.get(i).Name;
        new AlertDialog.Builder(this).setTitle(R.string.move_to_group)
                .setItems(names, (dialog, which) -> mPresenter.toMove(groups.get(which))).show();
    }

    @Override
    public void toFinish() {
        finish();
    }

    @Override
    public void showToast(String msg) {
        Toaster.show(msg);
    }

    @Override
    public PhoneGroupInfoActivityContract.Presenter getPresenter() {
        return new PhoneGroupInfoActivityPresenter();
    }

    @Override
    public PhoneGroupInfoActivityContract.View getMvpView() {
        return this;
    }
}
