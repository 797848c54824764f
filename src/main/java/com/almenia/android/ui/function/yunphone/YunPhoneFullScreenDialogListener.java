package com.almenia.android.ui.function.yunphone;

public interface YunPhoneFullScreenDialogListener {
    void goin();
    void exit();
}
