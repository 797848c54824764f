package com.lib.base.mvp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Dialog base. onCreate runs doSomethingBeforesetContentView, setContentView(getLayoutId()), doSomethingBeforeInitView,
 * then initView, initData and initListener.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doSomethingBeforesetContentView();
        setContentView(getLayoutId());
        doSomethingBeforeInitView();
        attachPresenter();
        initView();
        initData();
        initListener();
    }

    /** The MVP dialog attaches its presenter here, before initView. */
    void attachPresenter() {
    }

    public void doSomethingBeforesetContentView() {
    }

    public void doSomethingBeforeInitView() {
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();
}
