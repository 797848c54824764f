package com.lib.base.mvp.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView;

/**
 * DialogFragment base: mContentView is the inflated getLayoutId(). Once it exists (the dialog and its window exist by
 * then) doSomethingBeforeInitView runs, the presenter is attached, then initView and initData.
 */
public abstract class BaseMVPFragmentDialog<P extends BasePresenter<V>, V extends BaseView> extends DialogFragment {

    protected View mContentView;
    protected P mPresenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(getLayoutId(), container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doSomethingBeforeInitView();
        if (mPresenter == null) {
            mPresenter = getPresenter();
        }
        mPresenter.setView(getMvpView());
        mPresenter.subscribe();
        initView();
        initData();
    }

    public void doSomethingBeforeInitView() {
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract P getPresenter();

    public abstract V getMvpView();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }
}
