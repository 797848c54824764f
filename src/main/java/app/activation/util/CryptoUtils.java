package app.activation.util;

import android.app.Application;
import android.util.Base64;

public class CryptoUtils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * True when an Application subclass's onCreate is on the calling thread's stack.
     */
    public static boolean isInApplicationOnCreate() {
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if ("onCreate".equals(element.getMethodName())) {
                try {
                    if (Application.class.isAssignableFrom(Class.forName(element.getClassName()))) {
                        return true;
                    }
                } catch (ClassNotFoundException ignored) {
                }
            }
        }
        return false;
    }
}
