package com.lib.base.mvp.dialog;

import android.content.Context;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView;

/**
 * Dialog base with a presenter: attached before initView, unsubscribed when the dialog leaves its window.
 */
public abstract class BaseDialog2<P extends BasePresenter<V>, V extends BaseView> extends BaseDialog {

    protected P mPresenter;

    public BaseDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract P getPresenter();

    @SuppressWarnings("unchecked")
    public V getMvpView() {
        return (V) this;
    }

    @Override
    void attachPresenter() {
        mPresenter = getPresenter();
        mPresenter.setView(getMvpView());
        mPresenter.subscribe();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }
}
