package com.almenia.android.ui.function.yunphone.inf;

public interface ReconnectDialogListener {
    void reconnect();
    void cancel();
    void changeIpType(int type);
    void changeline(int line);
}
