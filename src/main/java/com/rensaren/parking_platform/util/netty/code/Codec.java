/*
 * Frames objects for the netty pipeline. encode serializes a message with the serializer picked by
 * an integer type code, then writes magic number, body length, body and a CR LF pair. decode reads
 * the magic and length and hands the body bytes to the same kind of serializer. One shared
 * INSTANCE owns the code-to-serializer map, built once in the private constructor.
 */
package com.rensaren.parking_platform.util.netty.code;

import com.rensaren.parking_platform.util.netty.serializer.JSONSerializer;
import com.rensaren.parking_platform.util.netty.serializer.Serializer;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

/**
 * 编解码器：
 * 1.约定字节传输的存储格式为：魔数【4字节】、数据包长度【4字节】、数据实体【字节数组】、结束符【两字节0xD0A】
 * 2.约定字节数组实体转实体对象的序列化方式有3种：Json、Hessian、Kryo。缺省为Json
 */
public class Codec {
    private final Map<Integer, Serializer> serializerMap = new HashMap<>();
    public static final Codec INSTANCE = new Codec();
    private static final int MAGIC_NUMBER = 0x123456;

    private Codec() {
        Serializer jsonSerializer = new JSONSerializer();
        Serializer hessianSerializer = new HessianSerializer();
        Serializer kryoSerializer = new KryoSerializer();

        // Keys are the SerializerEnum codes 1, 2 and 3; an unregistered code makes getSerializer
        // return null.
        serializerMap.put(kryoSerializer.getSerializerType(), kryoSerializer);
        serializerMap.put(jsonSerializer.getSerializerType(), jsonSerializer);
        serializerMap.put(hessianSerializer.getSerializerType(), hessianSerializer);
    }

    private Serializer getSerializer(int serializerType) {
        return serializerMap.get(serializerType);
    }

    public void encode(Object msg, ByteBuf out, int serializerType) {
        byte[] arr = getSerializer(serializerType).serialize(msg);
        out.writeInt(MAGIC_NUMBER);
        // Example: a 10-byte body yields a 20-byte frame (4 magic, 4 length, 10 body, 2
        // terminator).
        out.writeInt(arr.length);
        out.writeBytes(arr);
        out.writeBytes(new byte[]{0x0D, 0x0A});
    }

    public <T> T decode(ByteBuf buf, int serializerType, Class<? extends BasicObject> clazz) {
        int magicNumber = buf.readInt();
        if (magicNumber != MAGIC_NUMBER) {
            // The four magic bytes are already consumed here, and RpcDecoder drops the null.
            return null;
        }
        int length = buf.readInt();
        byte[] arr = new byte[length];
        buf.readBytes(arr);
        Serializer serializer = getSerializer(serializerType);
        return (T) serializer.deSerialize(clazz, arr);
    }
}
