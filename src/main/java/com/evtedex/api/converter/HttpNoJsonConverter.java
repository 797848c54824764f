package com.evtedex.api.converter;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Hands the body on as plain text (IP and domain lookups).
 */
public class HttpNoJsonConverter<T> implements Converter<ResponseBody, T> {
    public HttpNoJsonConverter(Type type) {
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            return (T) value.string();
        } finally {
            value.close();
        }
    }
}
