package com.almenia.android.ui.function.yunphone.inf;

public interface TimeOutDialogListener {
    void exit();
    void dismiss();
}
