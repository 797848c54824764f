package com.almenia.android.ui.function.yunphone.inf;

public interface TwoSystemNoticeDlgListener {
    void ok();
}
