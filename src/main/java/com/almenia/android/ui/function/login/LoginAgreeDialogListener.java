package com.almenia.android.ui.function.login;

public interface LoginAgreeDialogListener {
    void ok();
}
