package com.almenia.android.ui.function.toolsbox;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.commcon.widget.base.LocalActivity;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.data.bean.resp.Country;
import com.almenia.data.bean.resp.MobileOperator;

import java.util.ArrayList;
import java.util.List;

/**
 * SIM parameter picker: a country, then one of its operators; the result carries CountryCode,
 * OperatorCode and NetworkCode (from device/GetCountryMobileOperator, cached by PreManager).
 */
public class SimCodeListActivity extends LocalActivity {

    public static void toActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SimCodeListActivity.class), requestCode);
    }

    private TextView tvTitle;
    private Country country;
    private final BaseQuickAdapter<Object, BaseViewHolder> mAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.dlg_choose_resolution_item) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, Object item) {
            holder.setText(R.id.tv_dlg_choose_resolution_item_name, item instanceof Country ? ((Country) item).CountryName : ((MobileOperator) item).OperatorName);
            holder.setGone(R.id.iv_dlg_choose_resolution_item_check, true);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_sim_code_list;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_activity_sim_code_list_title);
        ((RecyclerView) findViewById(R.id.rv_activity_sim_code_list)).setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        List<Country> list = PreManager.getInstance().getCountryList();
        mAdapter.setList(list != null ? new ArrayList<Object>(list) : new ArrayList<>());
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_activity_sim_code_list_back).setOnClickListener(v -> onBackPressed());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Object item = mAdapter.getData().get(position);
            if (item instanceof Country) {
                country = (Country) item;
                tvTitle.setText(country.CountryName);
                mAdapter.setList(country.MobileOperatorList != null ? new ArrayList<Object>(country.MobileOperatorList) : new ArrayList<>());
            } else {
                MobileOperator operator = (MobileOperator) item;
                Intent data = new Intent();
                data.putExtra("CountryCode", country.CountryCode);
                data.putExtra("OperatorCode", operator.OperatorCode);
                data.putExtra("NetworkCode", operator.NetworkCode);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (country != null) {
            country = null;
            tvTitle.setText(R.string.sim_operator);
            initData();
        } else {
            super.onBackPressed();
        }
    }
}
