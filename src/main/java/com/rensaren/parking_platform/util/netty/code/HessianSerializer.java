/*
 * Turns objects into Hessian 2 bytes and back in memory, with one SerializerFactory shared by
 * every call. Both directions wrap an IOException in IllegalStateException, so callers only see an
 * unchecked exception.
 */
package com.rensaren.parking_platform.util.netty.code;

import com.caucho.hessian.io.Hessian2Input;
import com.caucho.hessian.io.Hessian2Output;
import com.caucho.hessian.io.SerializerFactory;
import com.rensaren.parking_platform.util.netty.serializer.Serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 序列化&反序列化---Hessian
 **/
public class HessianSerializer implements Serializer {

    /**
     * Hessian 按类加载器查找序列化器，用本类的加载器；第一次用到时才创建
     */
    private static SerializerFactory factory;

    /**
     * Synchronized so that concurrent first calls create only one factory.
     */
    private static synchronized SerializerFactory factory() {
        if (factory == null) {
            factory = new SerializerFactory(HessianSerializer.class.getClassLoader());
        }
        return factory;
    }

    @Override
    public int getSerializerType() {
        return SerializerEnum.HESSIAN.getCode();
    }

    @Override
    public <T> byte[] serialize(T t) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Hessian2Output output = new Hessian2Output(baos);
        output.setSerializerFactory(factory());
        try {
            output.writeObject(t);
            // Closing before toByteArray() flushes whatever Hessian2Output buffered into baos.
            output.close();
        } catch (IOException e) {
            throw new IllegalStateException("hessian serialize failed", e);
        }
        return baos.toByteArray();
    }

    @Override
    public <T> T deSerialize(Class<T> clazz, byte[] bytes) {
        Hessian2Input input = new Hessian2Input(new ByteArrayInputStream(bytes));
        input.setSerializerFactory(factory());
        try {
            Object object = input.readObject(clazz);
            input.close();
            // cast throws ClassCastException when the stream holds a type other than clazz.
            return clazz.cast(object);
        } catch (IOException e) {
            throw new IllegalStateException("hessian deserialize failed", e);
        }
    }
}
