package com.lib.base.mvp.page;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lib.base.mvp.presenter.BasePresenter;

/**
 * Like BaseMVPViewUnSub, but the presenter is unsubscribed when the view leaves its window.
 */
public abstract class BaseMVPView<P extends BasePresenter<V>, V extends com.lib.base.mvp.view.BaseView> extends BaseMVPViewUnSub<P, V> {

    public BaseMVPView(@NonNull Context context) {
        super(context);
    }

    public BaseMVPView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMVPView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }
}
