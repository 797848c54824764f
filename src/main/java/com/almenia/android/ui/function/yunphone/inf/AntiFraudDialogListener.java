package com.almenia.android.ui.function.yunphone.inf;

public interface AntiFraudDialogListener {
    void dismiss();
}
