package com.almenia.android.ui.function.mime;

public interface SafeCodeDialogListener {
    void isSuccess();
    void close();
}
