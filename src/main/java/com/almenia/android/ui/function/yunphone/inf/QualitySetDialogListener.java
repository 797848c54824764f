package com.almenia.android.ui.function.yunphone.inf;

public interface QualitySetDialogListener {
    void toChangeResolution(int quality);
    void dismiss();
}
