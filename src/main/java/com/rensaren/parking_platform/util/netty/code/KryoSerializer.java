/*
 * Kryo-backed Serializer registered under the KRYO code. Each call takes a per-thread Kryo that
 * tracks references and accepts unregistered classes, and writes or reads a class tag together
 * with the object. The finally block removes the thread's instance, so the next call on that
 * thread builds a fresh one through initialValue.
 */
package com.rensaren.parking_platform.util.netty.code;

import com.rensaren.parking_platform.util.netty.serializer.Serializer;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.KryoException;
import com.esotericsoftware.kryo.Registration;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 序列化&反序列化---Kryo
 **/
public class KryoSerializer implements Serializer {

    private static final ThreadLocal<Kryo> kryoLocal = new ThreadLocal<Kryo>() {
        @Override
        protected Kryo initialValue() {
            Kryo kryo = new Kryo();
            // Reference tracking lets shared or cyclic object graphs round-trip intact.
            kryo.setReferences(true);
            // Classes need no prior registration; the stream then carries their names.
            kryo.setRegistrationRequired(false);
            return kryo;
        }
    };

    @Override
    public int getSerializerType() {
        return SerializerEnum.KRYO.getCode();
    }

    @Override
    public <T> byte[] serialize(T t) {
        Kryo kryo = kryoLocal.get();
        ByteArrayOutputStream baos = null;
        Output output = null;
        try {
            baos = new ByteArrayOutputStream();
            output = new Output(baos);
            // The class tag goes before the object so deSerialize can recover the concrete type.
            kryo.writeClassAndObject(output, t);
            output.flush();
            return baos.toByteArray();
        } finally {
            output.close();
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            kryoLocal.remove();
        }
    }

    @Override
    public <T> T deSerialize(Class<T> clazz, byte[] bytes) {
        Kryo kryo = kryoLocal.get();
        ByteArrayInputStream bis = null;
        Input input = null;
        try {
            bis = new ByteArrayInputStream(bytes);
            input = new Input(bis);
            // A null registration means null was serialized, so null is returned.
            Registration registration = kryo.readClass(input);
            if (registration == null) {
                return null;
            }
            Class<?> type = registration.getType();
            // Rejects a payload whose type is neither the requested class nor a subtype, before
            // any object bytes are read.
            if (!clazz.isAssignableFrom(type)) {
                throw new KryoException("Unexpected class: " + type.getName());
            }
            return clazz.cast(kryo.readObject(input, type));
        } finally {
            input.close();
            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            kryoLocal.remove();
        }
    }
}
