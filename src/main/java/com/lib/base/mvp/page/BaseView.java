package com.lib.base.mvp.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Custom-view base. The constructor runs doSomethingBeforeInitView, inflates getLayoutId() into mContentView (added to
 * this view), then initView, initData and initListener, before the subclass constructor body.
 */
public abstract class BaseView extends FrameLayout {

    protected View mContentView;

    public BaseView(@NonNull Context context) {
        this(context, null);
    }

    public BaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        doSomethingBeforeInitView();
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        addView(mContentView);
        initView();
        initData();
        initListener();
    }

    public void doSomethingBeforeInitView() {
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();
}
