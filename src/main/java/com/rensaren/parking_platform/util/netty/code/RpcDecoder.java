/*
 * Netty inbound handler that turns incoming bytes into messages of the configured class through
 * Codec.INSTANCE and the configured serializer code, passing on only non-null results.
 */
package com.rensaren.parking_platform.util.netty.code;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

/**
 * 解码器
 **/
public class RpcDecoder extends ByteToMessageDecoder {


    private int serializerType;
    private Class<? extends BasicObject> clazz;

    public RpcDecoder(int serializerType, Class<? extends BasicObject> clazz) {
        this.serializerType = serializerType;
        this.clazz = clazz;
    }

    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext, ByteBuf in, List<Object> out) throws Exception {
        // Waits until at least the four magic-number bytes are readable.
        if (in.readableBytes() < 4) {
            return;
        }
        Object msg = Codec.INSTANCE.decode(in, serializerType, clazz);
        // A null from a magic mismatch is dropped.
        if (msg != null) {
            out.add(msg);
        }
    }
}
