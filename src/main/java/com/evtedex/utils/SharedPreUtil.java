package com.evtedex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * SharedPreferences helper; objects are stored as Gson JSON.
 */
public class SharedPreUtil {
    private static final String FILE_NAME = "share_data";
    private static final Gson gson = new Gson();

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a Boolean, Integer, Long, Float or String by its type; null removes the key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        Object v = sp(context).getAll().get(key);
        return v instanceof Boolean ? (Boolean) v : defValue;
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        Object v = sp(context).getAll().get(key);
        return v instanceof Number ? ((Number) v).intValue() : defValue;
    }

    public static long getLong(Context context, String key) {
        Object v = sp(context).getAll().get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        Object v = sp(context).getAll().get(key);
        return v == null ? defValue : v.toString();
    }

    public static void saveClass(Context context, String key, Object object) {
        put(context, key, object == null ? null : gson.toJson(object));
    }

    public static Object jsonToClass(Context context, String key, Class<?> clazz) {
        return jsonToClassT(context, key, clazz);
    }

    public static <T> T jsonToClassT(Context context, String key, Class<T> clazz) {
        String json = sp(context).getString(key, null);
        return json == null ? null : gson.fromJson(json, clazz);
    }
}
