package com.almenia.android.ui.function.yunphone.uploadfile;

public class XapkInstallInfo {
    public String package_name;
    public int version_code;
}
