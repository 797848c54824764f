package com.lib.base.mvp.view;

public interface BaseView2 extends BaseView {

    void showToast(String msg);
}
