/*
 * Language picker: the presenter builds the list of languages with the saved one marked, taps move
 * the single selection, and save stores the chosen language and applies it before closing. The
 * adapter only handles display. Selection state lives in the presenter's list, which is passed
 * back through setList after every change.
 */
package com.almenia.android.ui.function.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.hjq.toast.Toaster;
import com.almenia.android.data.bean.LanguageBean;
import com.almenia.android.login.R;
import com.almenia.data.model.LanguageManager;

import com.blankj.utilcode.util.LanguageUtils;

import java.util.List;

public class SetLanguageActivity extends LocalMVPActivity<SetLanguageActivityContract.Presenter , SetLanguageActivityContract.View> implements SetLanguageActivityContract.View, View.OnClickListener {
    //返回
    private ImageView ivBack;
    //列表
    private RecyclerView recyclerView;
    //保存
    private TextView tvSave;
    private SetLanguageRvAdapter adapter;

    public static void toActivity(Context context){
        Intent intent =new Intent(context,SetLanguageActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_language;
    }

    @Override
    public void initData() {
        mPresenter.init();
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        // Item taps pass only the position; the presenter updates its own list and pushes it back.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                mPresenter.chooseLanguage(position);
            }
        });
    }

    @Override
    public void initView() {
        ivBack=findViewById(R.id.iv_activity_set_language_back);
        recyclerView=findViewById(R.id.rv_activity_set_language_list);
        tvSave=findViewById(R.id.tv_activity_set_language_to_save);
        // The adapter is created here, so initListener, which registers the adapter's item
        // listener, must run after this.
        adapter = new SetLanguageRvAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_activity_set_language_back) {
            finish();
        } else if (id == R.id.tv_activity_set_language_to_save) {
            mPresenter.saveLanguage();
        }
    }

    @Override
    public void setLanguage(String language) {
        // The argument is not used. The locale is read back from LanguageManager, which the
        // presenter's saveLanguage updates just before calling this.
        LanguageUtils.applyLanguage(LanguageManager.getInstance().getLocal(),true);
        finish();
    }

    @Override
    public void setList(List<LanguageBean> list,boolean isFirst) {
        if (adapter != null) {
            // The first load uses setNewInstance, and later refreshes after a selection change use
            // setList.
            if (isFirst) {
                adapter.setNewInstance(list);
            } else {
                adapter.setList(list);
            }
        }
    }

    @Override
    public SetLanguageActivityContract.Presenter getPresenter() {
        return new SetLanguageActivityPresenter();
    }

    @Override
    public void showToast(String hint) {
        // Appends the given text directly after the localized prefix string.
        Toaster.show(getResources().getString(R.string.language_switch_to)+hint);
    }

    @Override
    public SetLanguageActivityContract.View getMvpView() {
        return this;
    }
}
