/*
 * Converts between objects and UTF-8 bytes with Gson. byte[] and String skip JSON encoding in both
 * directions, so content that is already encoded travels as is.
 */
package com.rensaren.parking_platform.util.netty.serializer;

import com.google.gson.Gson;
import com.rensaren.parking_platform.util.netty.code.SerializerEnum;

import java.nio.charset.Charset;

/**
 * 序列化&反序列化---Json (Gson, UTF-8)
 * byte[] 和 String 已是序列化好的内容，按原样收发
 **/
public class JSONSerializer implements Serializer {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Gson gson = new Gson();

    @Override
    public int getSerializerType() {
        return SerializerEnum.JSON.getCode();
    }

    @Override
    public <T> byte[] serialize(T t) {
        if (t instanceof byte[]) {
            // The same array is returned, not a copy.
            return (byte[]) t;
        }
        if (t instanceof String) {
            return ((String) t).getBytes(UTF_8);
        }
        return gson.toJson(t).getBytes(UTF_8);
    }

    @Override
    public <T> T deSerialize(Class<T> clazz, byte[] bytes) {
        if (clazz == byte[].class) {
            return clazz.cast(bytes);
        }
        String json = new String(bytes, UTF_8);
        // A String target gets the decoded text itself without JSON parsing, so it needs no
        // surrounding quotes.
        if (clazz == String.class) {
            return clazz.cast(json);
        }
        return gson.fromJson(json, clazz);
    }
}
