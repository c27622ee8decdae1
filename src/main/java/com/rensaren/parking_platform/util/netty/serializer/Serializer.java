/*
 * Contract shared by the JSON, Hessian and Kryo serializers that Codec selects by type code.
 */
package com.rensaren.parking_platform.util.netty.serializer;

/**
 * 序列化&反序列器接口
 **/
public interface Serializer {
    /**
     * 序列化方式：1：Json, 2:Hessian; 3: Kryo
     */
    int getSerializerType();

    /**
     * 序列化
     */
    <T> byte[] serialize(T t);

    /**
     * 反序列化
     */
    <T> T deSerialize(Class<T> clazz, byte[] bytes);

    /**
     * Interface constant, so it is implicitly public static final.
     */
    Serializer DEFAULT = new JSONSerializer();
}
