package com.almenia.data.cfg;

/**
 * 相册相关配置
 */
public class PhotoCfg {

    //EasyPhotos
    public static final int EASY_PHOTO_CODE = 911;


}
