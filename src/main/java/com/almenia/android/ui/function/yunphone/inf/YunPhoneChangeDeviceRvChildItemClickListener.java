package com.almenia.android.ui.function.yunphone.inf;

public interface YunPhoneChangeDeviceRvChildItemClickListener {
    void childItemClick(int position, int childPosition);
}
