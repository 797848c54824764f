/*
 * Converts a response body into the type given at construction by reading it whole as UTF-8 text,
 * logging that text, and parsing it with Gson.
 */
package com.evtedex.api.converter;

import com.evtedex.utils.log.MLog;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Converter;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public class HttpGsonResConverter<T> implements Converter<ResponseBody, T> {
    private Gson gson;
    private Type type;

    public HttpGsonResConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        BufferedSource bufferedSource = Okio.buffer(value.source());
        String response = bufferedSource.readUtf8();
        // Closing the buffer also closes the underlying body source; the text is already in memory
        // by then.
        bufferedSource.close();

        MLog.d(HttpGsonResConverter.class.getSimpleName(), response);
        return gson.fromJson(response, type);
    }
}
