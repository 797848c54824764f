package com.almenia.data.bean.buildbean;

import android.graphics.drawable.Drawable;

/**
 * An installed app or APK file offered for upload.
 */
public class UploadApkInfo {
    private String name;
    private String packageName;
    private int vercode;
    private String path;
    private long size;
    private String ssize;
    private Drawable icon;

    public UploadApkInfo(String name, String packageName, int vercode, String path, long size, String ssize, Drawable icon) {
        this.name = name;
        this.packageName = packageName;
        this.vercode = vercode;
        this.path = path;
        this.size = size;
        this.ssize = ssize;
        this.icon = icon;
    }

    public String getFileName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getSsize() {
        return ssize;
    }

    public int getVercode() {
        return vercode;
    }
}
