package com.almenia.android.ui.gui;

public interface SplashListener {
    void reqFinish();
}
