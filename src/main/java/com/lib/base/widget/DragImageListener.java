package com.lib.base.widget;

/**
 * Clicks on the floating drag button.
 */
public interface DragImageListener {

    void clickMenu();

    void toCustomer();
}
