package com.lib.base.mvp.presenter;

import com.evtedex.net.http.HttpTask;
import com.lib.base.mvp.view.BaseView;

/**
 * Presenter base. The page sets the view and subscribes; unsubscribe cancels the running requests and drops the view.
 */
public abstract class BasePresenter<V extends BaseView> {

    protected V mView;
    protected HttpTask mHttpTask = new HttpTask();

    public void setView(V view) {
        mView = view;
    }

    public void subscribe() {
        mHttpTask.subscribe();
    }

    public void unsubscribe() {
        mHttpTask.unsubscribe();
        mView = null;
    }
}
