package com.almenia.android.ui.function.yunphone.inf;

public interface TwoSystemSelectDlgListener {
    void toChange(long systemId);
}
