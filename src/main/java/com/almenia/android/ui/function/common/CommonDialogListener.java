package com.almenia.android.ui.function.common;

public interface CommonDialogListener {
    void commit();
    void cancel();
}
