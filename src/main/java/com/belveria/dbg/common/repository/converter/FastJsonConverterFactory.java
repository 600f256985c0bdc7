package com.belveria.dbg.common.repository.converter;

/**
 * fastjson converter of the app's own servers; the same conversion as the log service's.
 */
public class FastJsonConverterFactory extends com.belveria.sdk.loggerservice.converter.FastJsonConverterFactory {

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }
}
