/*
 * An abstract custom view that binds a presenter to its view each time it is attached to a window.
 * Subclasses supply both through getPresenter and getMvpView. initMvp then hands the view to the
 * presenter and calls subscribe.
 */
package com.almenia.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lib.base.mvp.MVPException;
import com.lib.base.mvp.page.BaseView;

import com.lib.base.mvp.presenter.BasePresenter;

public abstract class UnSubBaseMVPView<P extends BasePresenter<V>, V extends com.lib.base.mvp.view.BaseView> extends BaseView {
    public P mPresenter;

    public UnSubBaseMVPView(@NonNull Context context) {
        super(context);
    }

    public UnSubBaseMVPView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnSubBaseMVPView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract P getPresenter();

    public abstract V getMvpView();


    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();

    }

    /**
     * 初始化 Mvp
     */
    public void initMvp() {
        // The presenter is fetched only while none is cached, so later attachments reuse the same
        // instance but still rebind the view and subscribe again.
        if (mPresenter == null) {
            this.mPresenter = getPresenter();
        }
        // getMvpView is called here and again below, so it must return a non-null view both times.
        if (mPresenter == null || getMvpView() == null) {
            throw new MVPException("Presenter 或者 View 未赋值");
        }
        this.mPresenter.setView(getMvpView());
        mPresenter.subscribe();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding runs on every attach, so the presenter and view must be available by this point.
        initMvp();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
