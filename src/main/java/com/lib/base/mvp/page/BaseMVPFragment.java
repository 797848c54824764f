package com.lib.base.mvp.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView;
import com.lib.base.widget.loading.LoadingDialogManager;

/**
 * Fragment base: mContentView is the inflated getLayoutId(). Once it exists a presenter is made for it and attached,
 * then initView, initData and initListener run; the presenter is unsubscribed when the view is destroyed.
 */
public abstract class BaseMVPFragment<P extends BasePresenter<V>, V extends BaseView> extends Fragment {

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
        mPresenter = getPresenter();
        mPresenter.setView(getMvpView());
        mPresenter.subscribe();
        initView();
        initData();
        initListener();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public abstract P getPresenter();

    @SuppressWarnings("unchecked")
    public V getMvpView() {
        return (V) this;
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showWait() {
        LoadingDialogManager.getInstance().show(getActivity());
    }

    public void dismissWait() {
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }
}
