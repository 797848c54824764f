package com.almenia.android.ui.function.yunphone.inf;

import com.almenia.data.bean.resp.GroupInfo;

public interface YunPhoneGroupDialogListener {
    void itemClick(GroupInfo groupInfo);
    void showAllDevice();
    void groupManagerClick();
    void closeDilaog();
}
