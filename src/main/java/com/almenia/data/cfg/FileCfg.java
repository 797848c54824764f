/*
 * Holds signature type codes, transfer direction strings and app-private paths. The paths stay
 * null until init runs with a Context.
 */
package com.almenia.data.cfg;

import android.content.Context;

import java.io.File;

public class FileCfg {

    //签名
    public final static int SIGN_URL_FILE = 1001;
    public final static int SIGN_URL_APP = 1002;
    public final static int SIGN_URL_IMAGE = 1003;
    public final static int SIGN_URL_LOG = 1004;
    public final static int SIGN_URL_CAHAT = 1005;//聊天
    public final static int SIGN_URL_FEED = 1006;//反馈

    //上传下载分布
    public final static String PUT = "Put";
    public final static String GET = "Get";

    public static String ROOT_PATH;//应用内部文件目录
    public static String SCREENCAP_PATH_TEMP;//截屏图片的缓存目录
    public static String SCREENCAP_PATH;


    /**
     * Example: if the files dir is <files>, SCREENCAP_PATH becomes <files>/screencap with no
     * trailing separator. SCREENCAP_PATH_TEMP becomes <files>/screencaplbh/ with one, so callers
     * must append names differently to each.
     */
    public static void init(Context context){
        ROOT_PATH =  context.getFilesDir().getAbsolutePath();
        SCREENCAP_PATH = ROOT_PATH + File.separatorChar+ "screencap";
        SCREENCAP_PATH_TEMP = ROOT_PATH + File.separatorChar+ "screencaplbh"+ File.separatorChar;

    }

    /**
     * 文件分类
     */
    public static class FileClassify{
        /**
         * ALL is -1, so it cannot clash with the positive kinds.
         */
        public static final int ALL = -1;//全部
        public static final int APP = 1;//App
        public static final int FILE = 2;//普通文件

    }
}
