/*
 * Lists the apps installed across a batch of selected devices and lets the user turn message sync
 * and message content display on or off for each app, set a do-not-disturb window, and commit the
 * result. initView looks up the views and builds the adapter. initListener then attaches handlers
 * to those views and to the adapter, so it depends on initView having run first. Each tap, search
 * or dialog confirmation is passed to the presenter. The presenter keeps all state and pushes list
 * contents, check maps and do-not-disturb display back through the View methods below.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.cmd.data.resp.CmdAppInfo;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.DateUtil;
import com.evtedex.utils.FastClickUtils;
import com.evtedex.utils.StringUtil;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;
import com.almenia.data.bean.resp.SyncMsgAppInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class MsgSynAppActivity extends LocalMVPActivity<MsgSynAppContract.Presenter, MsgSynAppContract.View> implements MsgSynAppContract.View, View.OnClickListener {

    private ImageView ivBack;
    private EditText etKeyword;
    private RecyclerView recyclerView;
    private TextView tvSelectCount;//选中消息推送的数量
    private TextView tvCommit;//确定提交
    private ImageView ivDNDCheck;//消息勿扰
    private LinearLayout llDndTime;//勿扰时间
    private TextView tvDndTime;
    private MsgSynAppRvAdapter mAdapter;
    private View line;

    /**
     * Opens this screen with the bundle as its extras; the presenter's init later reads the
     * "selectDevices" parcelable list from these extras.
     */
    public static void toActivity(Context context, Bundle bundle){
        Intent intent = new Intent(context,MsgSynAppActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return  R.layout.activity_msg_syn_app;
    }


    @Override
    public MsgSynAppContract.Presenter getPresenter() {
        return new MsgSynAppPresenter();
    }

    @Override
    public MsgSynAppContract.View getMvpView() {
        return this;
    }

    @Override
    public void initData() {
        // Hands the launch extras to the presenter, which starts the per-device app list request
        // and later the saved-settings request.
        mPresenter.init(getIntent().getExtras());
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        ivDNDCheck.setOnClickListener(this);
        tvDndTime.setOnClickListener(this);

        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search key and an unspecified editor action filter the list; an empty
                // box sends "" so the presenter shows every app, and returning true consumes the
                // action so the keyboard hide here is the only follow-up.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    String keyword = "";
                    if (!TextUtils.isEmpty(v.getText().toString())){
                        keyword = v.getText().toString();
                    }
                    mPresenter.setKeyword(keyword);
                    KeyboardUtils.hideSoftInput(etKeyword);
                    return true;
                }
                return false;
            }
        });

        // Only these two child views report item child clicks, and their ids pick which of the
        // presenter's two maps is toggled.
        mAdapter.addChildClickViewIds(R.id.iv_msg_syn_app_item_syn_check,
                R.id.iv_msg_syn_app_item_show_content_check);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A rapid second tap is dropped; each accepted tap flips a check, so a double tap
                // would otherwise undo itself.
                if (FastClickUtils.IsFastClick()) {
                    return;
                }
                switch (view.getId()){
                    case R.id.iv_msg_syn_app_item_show_content_check:
                        // The position indexes the adapter's current rows, which may be a
                        // keyword-filtered subset, so the item is read from getData() rather than
                        // from the presenter's full map.
                        mPresenter.setItemShowContentCheck(mAdapter.getData().get(position));
                        break;
                    case R.id.iv_msg_syn_app_item_syn_check:
                        mPresenter.setItemSynCheck(mAdapter.getData().get(position));
                        break;
                }
            }
        });
    }



    @Override
    public void initView() {
        super.initView();
        ivBack = (ImageView) findViewById(R.id.iv_activity_msg_syn_app_back);
        etKeyword = (EditText) findViewById(R.id.et_activity_msg_syn_app_keyword);
        recyclerView = (RecyclerView) findViewById(R.id.rv_activity_msg_syn_app_list);
        tvSelectCount = (TextView) findViewById(R.id.tv_activity_msg_syn_app_select_count);
        tvCommit = (TextView) findViewById(R.id.tv_activity_msg_syn_app_commit);

        // The adapter is created here because initListener registers child click ids and a
        // listener on it.
        mAdapter = new MsgSynAppRvAdapter();
        recyclerView.setAdapter(mAdapter);

        ivDNDCheck = (ImageView) findViewById(R.id.iv_activity_msg_syn_app_dnd_check);
        llDndTime = (LinearLayout) findViewById(R.id.ll_activity_msg_syn_app_dnd_time);
        line = (View) findViewById(R.id.view_activity_msg_syn_app_dnd_time_line);
        tvDndTime = (TextView) findViewById(R.id.tv_activity_msg_syn_app_dnd_time);
    }

    @Override
    public void onClick(View v) {
        // Same throttle as the item clicks, so a double tap on commit or the do-not-disturb toggle
        // is handled once.
        if (FastClickUtils.IsFastClick()) {
            return;
        }
        switch (v.getId()){
            case R.id.iv_activity_msg_syn_app_back:
                finish();
                break;
            case R.id.iv_activity_msg_syn_app_dnd_check:
                mPresenter.toDndCheck();
                break;
            case R.id.tv_activity_msg_syn_app_dnd_time:
                mPresenter.showDndDlg();
                break;
            case R.id.tv_activity_msg_syn_app_commit:
                mPresenter.toCommit();
                break;
        }
    }

    @Override
    public void setAdapterOpenSynMap(HashMap<String, CmdAppInfo> openSynMap) {
        // The label is the "selected" string, then the number of apps with sync turned on, then
        // the count suffix; with three synced apps the number part reads 3.
        tvSelectCount.setText(LocalApplication.getInstance().getString(R.string.selected) + openSynMap.size() + LocalApplication.getInstance().getString(R.string.count_));
        if (mAdapter != null){
            // The adapter gets the presenter's map and a full refresh redraws the sync icon of
            // every visible row.
            mAdapter.setAdapterOpenSynMap(openSynMap);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapterShowContentMap(HashMap<String, CmdAppInfo> showContentMap) {
        if (mAdapter != null){
            mAdapter.setAdapterShowContentMap(showContentMap);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setDNDCheck(boolean isDNDCheck) {
        if (ivDNDCheck != null){
            // Enabling shows the checked icon together with the time row and its divider line;
            // disabling hides both, so the time can only be edited while do-not-disturb is on.
            ivDNDCheck.setImageResource(isDNDCheck? R.drawable.icon_safe_check:R.drawable.icon_safe_uncheck);
        }
        if (llDndTime != null){
            llDndTime.setVisibility(isDNDCheck? View.VISIBLE:View.GONE);
        }
        if (line != null){
            line.setVisibility(isDNDCheck? View.VISIBLE:View.GONE);
        }

    }

    @Override
    public void setDNDTime(String dndTime) {
        if (tvDndTime != null){
            tvDndTime.setText(dndTime);
        }
    }

    @Override
    public void setDndInfo(SyncMsgAppInfo syncMsgAppInfo) {
        // The check state comes straight from the saved settings, and the time label is built from
        // the saved begin and end strings.
        setDNDCheck(syncMsgAppInfo.IsOpen);

        // If either time is blank the label is the fixed unrestricted text and no parsing is done.
        if (StringUtil.isBlank(syncMsgAppInfo.BeginTime) ||
                StringUtil.isBlank(syncMsgAppInfo.EndTime)){
            setDNDTime("未限定");
        }else{
            long startLong = DateUtil.stringToLong(syncMsgAppInfo.BeginTime,"HH:mm");
            long endLong = DateUtil.stringToLong(syncMsgAppInfo.EndTime,"HH:mm");

            // Both times are parsed as HH:mm. For 08:00 and 17:30 the start is earlier, so the
            // range is shown as is. For 22:00 and 07:00, or for two equal times, the next-day
            // marker is placed before the end time.
            if (startLong < endLong){
                setDNDTime(syncMsgAppInfo.BeginTime + "-" + syncMsgAppInfo.EndTime);
            }else {
                setDNDTime(syncMsgAppInfo.BeginTime + "-次日"+ syncMsgAppInfo.EndTime);
            }
        }
    }

    @Override
    public void setList(LinkedHashMap<String, CmdAppInfo> appInfos, String keyword) {
        // The rebuild is posted to the UI thread, so the presenter can call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null){
                    // An empty map leaves the rows already shown untouched. Otherwise every row is
                    // removed from the last index down, and then the rows are refilled in the
                    // map's insertion order.
                    if (appInfos.size() > 0){
                        if (mAdapter.getData() != null && mAdapter.getData().size() > 0){
                            for (int i = mAdapter.getData().size() -1;i >= 0; i--){
                                mAdapter.removeAt(i);
                            }
                        }
                        for (CmdAppInfo appInfo : appInfos.values()){
                            // Filtering is a case-sensitive substring match on the app name; a
                            // blank keyword adds every app.
                            if (!StringUtil.isBlank(keyword)){
                                if (appInfo.name.contains(keyword)){
                                    mAdapter.addData(appInfo);
                                }
                            }else{
                                mAdapter.addData(appInfo);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showDndDlg(String startHour, String startMin, String endHour, String endMin) {
        // The dialog opens at the presenter's stored two-digit values, or "00" for any part not
        // yet set. Confirming hands the picked integers back to the presenter, which formats them
        // and updates the time label.
        new MsgSynDndDlg(this, startHour, startMin, endHour, endMin, new MsgSynDndListener() {
            @Override
            public void setOk(int startHour, int startMin, int endHour, int endMin) {
                mPresenter.setDndTime(startHour, startMin, endHour, endMin);
            }
        }).show();
    }

    @Override
    public void setSelectCount(int count) {
    }

    @Override
    public void toFinish() {
        finish();
    }
}
