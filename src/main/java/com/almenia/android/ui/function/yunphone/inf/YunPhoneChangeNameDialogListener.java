package com.almenia.android.ui.function.yunphone.inf;

import com.almenia.data.bean.resp.UserMobileDevice;

public interface YunPhoneChangeNameDialogListener {
    void setName(UserMobileDevice device, String name);
}
