package com.lib.base.mvp.view;

/**
 * Root MVP view: what every presenter may call on its view.
 */
public interface BaseView {

    void showWait();

    void dismissWait();
}
