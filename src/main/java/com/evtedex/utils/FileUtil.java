package com.evtedex.utils;

import java.io.File;

public class FileUtil {

    public static String getFileMD5(File file) {
        return MD5Util.getFileMD5(file);
    }
}
