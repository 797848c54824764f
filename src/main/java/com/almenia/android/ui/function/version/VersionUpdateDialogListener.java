package com.almenia.android.ui.function.version;

import java.io.File;

public interface VersionUpdateDialogListener {
    void installApk(File file);
    void closeDialog();
}
