package com.almenia.android.ui.function.yunphone.inf;

public interface TwoSystemChangeConfirmDlgListener {
    void ok();
}
