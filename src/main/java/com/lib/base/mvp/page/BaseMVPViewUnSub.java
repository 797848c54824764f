package com.lib.base.mvp.page;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lib.base.mvp.MVPException;
import com.lib.base.mvp.presenter.BasePresenter;

/**
 * Custom view with a presenter, attached (initMvp) each time the view is attached to a window and never unsubscribed.
 */
public abstract class BaseMVPViewUnSub<P extends BasePresenter<V>, V extends com.lib.base.mvp.view.BaseView> extends BaseView {

    protected P mPresenter;

    public BaseMVPViewUnSub(@NonNull Context context) {
        super(context);
    }

    public BaseMVPViewUnSub(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMVPViewUnSub(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract P getPresenter();

    public abstract V getMvpView();

    public void initMvp() {
        if (mPresenter == null) {
            mPresenter = getPresenter();
        }
        if (mPresenter == null || getMvpView() == null) {
            throw new MVPException("Presenter or view missing");
        }
        mPresenter.setView(getMvpView());
        mPresenter.subscribe();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initMvp();
    }
}
