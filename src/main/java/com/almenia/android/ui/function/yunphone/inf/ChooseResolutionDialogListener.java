package com.almenia.android.ui.function.yunphone.inf;

import com.almenia.data.bean.resp.PhonereSolutionconfigs;

public interface ChooseResolutionDialogListener {
    void toChangeResolution(PhonereSolutionconfigs configs);
    void onClickDismiss(boolean isChange);
}
