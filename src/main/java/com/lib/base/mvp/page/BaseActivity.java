package com.lib.base.mvp.page;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lib.base.manager.ActivityStack;
import com.lib.base.widget.loading.LoadingDialogManager;

/**
 * Page base. onCreate runs doSomethingBeforesetContentView, setContentView(getLayoutId()), doSomethingBeforeInitView,
 * then initView, initData and initListener.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        doSomethingBeforesetContentView();
        setContentView(getLayoutId());
        doSomethingBeforeInitView();
        attachPresenter();
        initView();
        initData();
        initListener();
    }

    /** The MVP page attaches its presenter here, after the layout and before initView. */
    void attachPresenter() {
    }

    public void doSomethingBeforesetContentView() {
    }

    public void doSomethingBeforeInitView() {
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public abstract void initData();

    public abstract void initListener();

    /** Callable from any thread: pages toast from socket callbacks too. */
    public void showToast(String msg) {
        runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    public void showWait() {
        LoadingDialogManager.getInstance().show(this);
    }

    public void dismissWait() {
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }
}
