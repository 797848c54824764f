package com.almenia.android.widget;

/**
 * A finished pattern, as the comma-separated indexes of the points in the order drawn.
 */
public interface LockScreenViewCallBack {
    void userLine(String pwd);
}
