package com.belveria.sdk.loggerservice.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads response bodies with fastjson into the declared (generic) return type. Request bodies are
 * always given as RequestBody or multipart parts, which Retrofit writes itself.
 * A body that is not valid JSON fails with com.alibaba.fastjson.JSONException.
 */
public class FastJsonConverterFactory extends Converter.Factory {

    protected FastJsonConverterFactory() {
    }

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    return JSON.parseObject(value.string(), type);
                } finally {
                    value.close();
                }
            }
        };
    }
}
