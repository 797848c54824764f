package com.almenia.android.ui.function.yunphone.batch.root;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.cmd.data.resp.CmdAppInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.lib.base.mvp.page.BaseMVPFragment;
import com.almenia.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * App root tab: the apps of the selected phones ("selectDevices" argument), filtered by keyword;
 * the picked ones get root turned on or off.
 */
public class BatchAppRootFragment extends BaseMVPFragment<BatchAppRootContract.Presenter, BatchAppRootContract.View> implements BatchAppRootContract.View, View.OnClickListener {

    private EditText etKeyword;
    private TextView tvOpen, tvClose;
    private final HashMap<String, CmdAppInfo> selectMap = new HashMap<>();
    private final BaseQuickAdapter<CmdAppInfo, BaseViewHolder> mAdapter = new BaseQuickAdapter<CmdAppInfo, BaseViewHolder>(R.layout.dlg_specify_app_root_item) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, CmdAppInfo item) {
            holder.setText(R.id.tv_dlg_specify_app_root_item_name, item.name);
            holder.setImageResource(R.id.iv_dlg_specify_app_root_item_check, selectMap.containsKey(item.packageName) ? R.drawable.icon_check_box : R.drawable.icon_uncheck_box);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_batch_app_root;
    }

    @Override
    public void initView() {
        etKeyword = mContentView.findViewById(R.id.et_fragment_batch_app_root_key);
        tvOpen = mContentView.findViewById(R.id.tv_fragment_batch_app_root_open);
        tvClose = mContentView.findViewById(R.id.tv_fragment_batch_app_root_close);
        ((RecyclerView) mContentView.findViewById(R.id.rv_fragment_batch_app_root_list)).setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mPresenter.init(getArguments());
    }

    @Override
    public void initListener() {
        tvOpen.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        mAdapter.setOnItemClickListener((adapter, view, position) -> mPresenter.itemClick(mAdapter.getData().get(position)));
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.setKeyword(s.toString().trim());
            }
        });
    }

    @Override
    public BatchAppRootContract.Presenter getPresenter() {
        return new BatchAppRootPresenter();
    }

    @Override
    public void onClick(View v) {
        mPresenter.toCommit(v.getId() == R.id.tv_fragment_batch_app_root_open);
    }

    @Override
    public void setView1() {
    }

    @Override
    public void setList(LinkedHashMap<String, CmdAppInfo> list, String kw) {
        List<CmdAppInfo> data = new ArrayList<>();
        for (CmdAppInfo appInfo : list.values()) {
            if (StringUtil.isBlank(kw) || (appInfo.name != null && appInfo.name.toUpperCase().contains(kw.toUpperCase()))) {
                data.add(appInfo);
            }
        }
        getActivity().runOnUiThread(() -> mAdapter.setList(data));
    }

    @Override
    public void setAdapterMap(HashMap<String, CmdAppInfo> list) {
        selectMap.clear();
        selectMap.putAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        Toaster.show(msg);
    }
}
