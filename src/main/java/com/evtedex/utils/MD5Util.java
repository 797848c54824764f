package com.evtedex.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public class MD5Util {

    public static String MD5(String str) {
        MessageDigest md = md5();
        return hex(md.digest(str.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Null when the file cannot be read.
     */
    public static String getFileMD5(File file) {
        MessageDigest md = md5();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
        } catch (IOException e) {
            return null;
        }
        return hex(md.digest());
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
