package com.almenia.data.bean.realmBean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One queued or running upload, keyed by the file's MD5 (plus extension).
 */
public class UpLoadRealmBean extends RealmObject {
    @PrimaryKey
    public String fileMD5;
    public long Uid;
    public String fileName;
    public String filePath;
    public String FileType;
    public long totalByte;
    public int progress;
    public String speedStr;
    public boolean isFail;
    public boolean isSuccess;
    public String rUpLoadFilePath;
    public String uploadUrl;
    public String token;
    /**
     * 1: app (apk) upload, other: file upload
     */
    public int uploadType;
    public String packageName;
    public int versionCode;
    public String logoBase64;
}
