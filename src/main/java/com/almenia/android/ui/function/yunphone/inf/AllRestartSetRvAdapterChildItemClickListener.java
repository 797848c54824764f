package com.almenia.android.ui.function.yunphone.inf;

public interface AllRestartSetRvAdapterChildItemClickListener {
    void childItemClick(int position, int childPosition);
}
