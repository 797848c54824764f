package com.almenia.android.ui.function.toolsbox.batch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.cmd.connect.client.CmdClinetBatchSimpleCallBack;
import com.base.cmd.connect.client.CmdClinetBatchSimpleModel;
import com.base.cmd.data.CmdWrapModel;
import com.base.cmd.data.req.CmdAppReqInfo;
import com.base.cmd.data.req.CmdClinetSimpleInfo;
import com.base.cmd.data.resp.CmdAppInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.commcon.manager.TokensManager;
import com.evtedex.commcon.widget.base.LocalActivity;
import com.evtedex.rtcagent.utils.AgentUtils;
import com.evtedex.utils.JsonUtil;
import com.hjq.toast.Toaster;
import com.almenia.android.R;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.bean.resp.MobileDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Batch start of apps: the user apps of the bundle's "selectDevices" (or its one "MobileDevice")
 * are listed (cmd 100003); the
 * picked ones are opened on every device (cmd 100006) when "type" is 4 (start); 5 (close) has no
 * command yet.
 */
public class BatchSelectAppActivity extends LocalActivity {

    public static void toActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BatchSelectAppActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private int type;
    private ArrayList<MobileDevice> devices;
    private final LinkedHashMap<String, CmdAppInfo> appInfos = new LinkedHashMap<>();
    private final Set<String> selects = new LinkedHashSet<>();
    private CmdClinetBatchSimpleModel mCmdModel;
    private CmdClinetBatchSimpleCallBack mCallBack;
    private final BaseQuickAdapter<CmdAppInfo, BaseViewHolder> mAdapter = new BaseQuickAdapter<CmdAppInfo, BaseViewHolder>(R.layout.dlg_specify_app_root_item) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, CmdAppInfo item) {
            holder.setText(R.id.tv_dlg_specify_app_root_item_name, item.name);
            holder.setImageResource(R.id.iv_dlg_specify_app_root_item_check, selects.contains(item.packageName) ? R.drawable.icon_check_box : R.drawable.icon_uncheck_box);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_select_app;
    }

    @Override
    public void initView() {
        ((RecyclerView) findViewById(R.id.rv_activity_batch_select_app)).setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        type = getIntent().getExtras().getInt("type");
        devices = getIntent().getExtras().getParcelableArrayList("selectDevices");
        if (devices == null) {
            devices = new ArrayList<>();
            devices.add(getIntent().getExtras().getParcelable("MobileDevice"));
        }
        ((TextView) findViewById(R.id.tv_activity_batch_select_app_title)).setText(type == 4 ? R.string.batch_open_app : type == 5 ? R.string.batch_close_app : R.string.app_permission);
        CmdAppReqInfo req = new CmdAppReqInfo();
        req.type = 2;
        showWait();
        List<String> datas = new ArrayList<>();
        datas.add(JsonUtil.toJson(req));
        send(100003, datas, new CmdClinetBatchSimpleCallBack() {
            @Override
            public void response(String id, String data) {
                List<CmdAppInfo> list = JsonUtil.parseToList(data, CmdAppInfo.class);
                if (list != null) {
                    for (CmdAppInfo appInfo : list) {
                        appInfos.put(appInfo.packageName, appInfo);
                    }
                }
            }

            @Override
            public void comple() {
                runOnUiThread(() -> {
                    dismissWait();
                    mAdapter.setList(new ArrayList<>(appInfos.values()));
                });
            }
        });
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_activity_batch_select_app_back).setOnClickListener(v -> finish());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            String pkg = mAdapter.getData().get(position).packageName;
            if (!selects.remove(pkg)) {
                selects.add(pkg);
            }
            mAdapter.notifyItemChanged(position);
        });
        findViewById(R.id.tv_activity_batch_select_app_commit).setOnClickListener(v -> {
            if (selects.isEmpty()) {
                Toaster.show(R.string.please_choose_app);
                return;
            }
            if (type != 4) {
                return;
            }
            List<String> datas = new ArrayList<>();
            for (String pkg : selects) {
                CmdAppInfo openInfo = new CmdAppInfo();
                openInfo.packageName = pkg;
                datas.add(JsonUtil.toJson(openInfo));
            }
            send(100006, datas, new CmdClinetBatchSimpleCallBack() {
                @Override
                public void response(String id, String data) {
                }

                @Override
                public void comple() {
                    runOnUiThread(() -> finish());
                }
            });
        });
    }

    /**
     * Sends each command of datas to every device; the callback is kept here because the model
     * holds it weakly.
     */
    private void send(int cmd, List<String> datas, CmdClinetBatchSimpleCallBack callBack) {
        List<CmdClinetSimpleInfo> infos = new ArrayList<>();
        for (MobileDevice device : devices) {
            AgentInfo agentInfo = AgentUtils.getMsgAgentInfo(device);
            String token = TokensManager.getInstance().getTokenObject(device.DeviceOrderID) != null ? TokensManager.getInstance().getTokenObject(device.DeviceOrderID).AccessToken : "";
            for (int i = 0; i < datas.size(); i++) {
                infos.add(new CmdClinetSimpleInfo(device.DeviceOrderID + "_" + i, agentInfo.getMsgUrl(), agentInfo.getLocalMsgUrl(), agentInfo.isProxy(),
                        CmdWrapModel.createCmdWrapReqInfoForStr(cmd, datas.get(i), token)));
            }
        }
        if (mCmdModel != null) {
            mCmdModel.onDestory();
        }
        mCallBack = callBack;
        mCmdModel = new CmdClinetBatchSimpleModel();
        mCmdModel.req(infos, callBack);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCmdModel != null) {
            mCmdModel.onDestory();
        }
    }
}
