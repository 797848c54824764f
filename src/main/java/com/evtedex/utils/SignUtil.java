package com.evtedex.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing. sign = hex(HMAC-SHA256(keys[r], data + RequestID + TimeStamp)); the keys are set
 * once at start with signKey(BuildConfig.sign_key).
 */
public class SignUtil {

    private static String[] sKeys;

    public static void signKey(String[] keys) {
        sKeys = keys;
    }

    public static String sign(String data, String requestId, String timeStamp, int r) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(sKeys[r].getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return MD5Util.hex(mac.doFinal((data + requestId + timeStamp).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * MD5 of the APK's first signing certificate, "" when it cannot be read.
     */
    public static String getandroidsign(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return MD5Util.hex(MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            return "";
        }
    }
}
