package com.almenia.android.ui.function.yunphone.inf;

import com.almenia.data.bean.resp.UserMobileDevice;

public interface YunPhoneChangeDeviceDialogListener {
    void selectItem(UserMobileDevice device);
    void dismiss();
}
