/*
 * Plugs a Retrofit converter pair into the client: every request body, whatever its type or
 * annotations, is built by HttpFastReqConverter, and every response body is turned into the
 * declared return type by HttpFastResConverter, which alone receives that type.
 */
package com.evtedex.api.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class HttpFastConverterFactory extends Converter.Factory {
    /**
     * Each call returns a new factory that holds no state.
     */
    public static HttpFastConverterFactory create() {
        return new HttpFastConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        return new HttpFastReqConverter<>();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        return new HttpFastResConverter<>(type);
    }
}
