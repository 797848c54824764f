package com.lib.base.mvp.page;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.almenia.android.widget.UnSubBaseMVPView;
import com.lib.base.mvp.presenter.BasePresenter;

/**
 * Custom view with a presenter, attached (initMvp) each time the view is attached to a window and never unsubscribed:
 * the app's UnSubBaseMVPView under the name the views import.
 */
public abstract class BaseMVPViewUnSub<P extends BasePresenter<V>, V extends com.lib.base.mvp.view.BaseView> extends UnSubBaseMVPView<P, V> {

    public BaseMVPViewUnSub(@NonNull Context context) {
        super(context);
    }

    public BaseMVPViewUnSub(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMVPViewUnSub(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
