package com.evtedex.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.util.List;

/**
 * JSON through fastjson (parseToGson through Gson).
 */
public class JsonUtil {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T parsData(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> T parsData(String json, TypeReference<T> type) {
        return JSON.parseObject(json, type);
    }

    public static <T> List<T> parseToList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static <T> T parseToGson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
