package com.almenia.android.ui.function.yunphone.inf;

import java.util.List;

public interface SpecifyAppRootDialogListener {
    void selectApp(List<String> rootApps, List<String> changeApps);
    void dismiss();
}
