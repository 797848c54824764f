package com.almenia.android.ui.function.yunphone.inf;

public interface YunPhoneClipboardDialogListener {
    void dismiss();
}
