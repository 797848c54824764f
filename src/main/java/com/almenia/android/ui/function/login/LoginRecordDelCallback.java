package com.almenia.android.ui.function.login;

public interface LoginRecordDelCallback {
    void confirm();
}
