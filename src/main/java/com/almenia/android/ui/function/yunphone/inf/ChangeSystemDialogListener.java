package com.almenia.android.ui.function.yunphone.inf;

import com.almenia.data.bean.resp.DeviceSystemImageListBean;

public interface ChangeSystemDialogListener {
    void changeSystem(DeviceSystemImageListBean bean);
}
