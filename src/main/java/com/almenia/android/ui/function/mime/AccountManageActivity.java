/*
 * Shows a list of AccountBean rows in a RecyclerView and lets the user pick one. initView creates
 * the adapter, initListener wires the back button, the add-account text and the row icons, and
 * initData asks the presenter to load data. The presenter then pushes rows back through setList,
 * and a tap on a row's check icon goes to the presenter as that row's position.
 */
package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.almenia.android.R;
import com.almenia.android.data.bean.AccountBean;

import java.util.List;

public class AccountManageActivity extends LocalMVPActivity<AccountManageActivityContract.Presenter, AccountManageActivityContract.View>
        implements AccountManageActivityContract.View, View.OnClickListener {

    /**
     * Starts this screen with an intent that carries no extras.
     */
    public static void toActivity(Context context) {
        Intent intent = new Intent(context, AccountManageActivity.class);
        context.startActivity(intent);
    }

    private ImageView ivBack;
    private TextView tvNewAdd;
    private RecyclerView recyclerView;
    
    /**
     * Created in initView; until then setList leaves the list untouched.
     */
    private AccountManageActivityListRvAdapter adapter;

    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();
    }

    @Override
    public void initData() {
        mPresenter.init();
    }

    @Override
    public void initListener() {
        // Relies on initView having already looked up these views and created the adapter.
        ivBack.setOnClickListener(this);
        tvNewAdd.setOnClickListener(this);
        // The adapter reports clicks only for child views registered here to the listener below.
        adapter.addChildClickViewIds(R.id.iv_activity_account_manage_item_check, R.id.iv_activity_account_manage_item_del);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if(view.getId() == R.id.iv_activity_account_manage_item_check){
                    // Passes the adapter row index to the presenter.
                    mPresenter.chooseAccount(position);
                }
            }
        });
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_activity_account_manage_back);
        tvNewAdd = findViewById(R.id.tv_activity_account_manage_add_account);
        recyclerView = findViewById(R.id.rv_activity_account_manage_list);

        adapter = new AccountManageActivityListRvAdapter();
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_activity_account_manage_back){
            finish();
        }
    }

    @Override
    public AccountManageActivityContract.Presenter getPresenter() {
        // Returns a new presenter instance on every call.
        return new AccountManageActivityPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_manage;
    }

    @Override
    public AccountManageActivityContract.View getMvpView() {
        return this;
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void setList(List<AccountBean> accountBeanList, boolean init) {
        if(adapter != null){
            // When init is true the list is handed over through setNewInstance; otherwise it goes
            // through setList.
            if(init){
                adapter.setNewInstance(accountBeanList);
            }else{
                adapter.setList(accountBeanList);
            }
        }
    }
}
