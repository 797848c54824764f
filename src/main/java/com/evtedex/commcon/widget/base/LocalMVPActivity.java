package com.evtedex.commcon.widget.base;

import com.lib.base.mvp.page.BaseMVPActivity;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView;

/**
 * The app's MVP page base.
 */
public abstract class LocalMVPActivity<P extends BasePresenter<V>, V extends BaseView> extends BaseMVPActivity<P, V> {
}
