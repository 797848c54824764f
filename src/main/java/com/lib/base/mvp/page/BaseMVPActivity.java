package com.lib.base.mvp.page;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView;

/**
 * Page base with a presenter: it is created, given the view and subscribed before initView, and unsubscribed on destroy.
 */
public abstract class BaseMVPActivity<P extends BasePresenter<V>, V extends BaseView> extends BaseActivity {

    protected P mPresenter;

    public abstract P getPresenter();

    public abstract V getMvpView();

    @Override
    void attachPresenter() {
        mPresenter = getPresenter();
        mPresenter.setView(getMvpView());
        mPresenter.subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }
}
