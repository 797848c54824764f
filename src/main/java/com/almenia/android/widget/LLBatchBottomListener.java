package com.almenia.android.widget;

public interface LLBatchBottomListener {
    void up();

    void down();
}
