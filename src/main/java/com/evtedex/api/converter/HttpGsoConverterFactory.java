/*
 * Gives Retrofit Gson-based converters that share the one default Gson created in create().
 * Request bodies go through HttpGsonReqConverter with an adapter looked up for the parameter type,
 * and response bodies go through HttpGsonResConverter, which gets the Gson and the declared type.
 */
package com.evtedex.api.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class HttpGsoConverterFactory extends Converter.Factory {
    private Gson gson;

    private HttpGsoConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static HttpGsoConverterFactory create() {
        return new HttpGsoConverterFactory(new Gson());
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // The adapter is resolved here rather than inside the converter, so each conversion reuses
        // it.
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new HttpGsonReqConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        return new HttpGsonResConverter<>(gson, type);
    }
}
