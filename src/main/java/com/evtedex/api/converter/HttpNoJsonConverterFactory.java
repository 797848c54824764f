/*
 * Supplies only response-body converters, each an HttpNoJsonConverter given the declared return
 * type. Request bodies are not handled here: the inherited Converter.Factory method returns null,
 * so Retrofit asks the next registered factory.
 */
package com.evtedex.api.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.ResponseBody;

public class HttpNoJsonConverterFactory extends Converter.Factory {
    public static HttpNoJsonConverterFactory create() {
        return new HttpNoJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        return new HttpNoJsonConverter<>(type);
    }
}
