/*
 * Netty outbound handler that writes each message as a Codec frame, using the serializer code
 * fixed at construction.
 */
package com.rensaren.parking_platform.util.netty.code;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * 编码器--java对象转字节数组
 **/
public class RpcEncoder extends MessageToByteEncoder<Object> {

    private int serializerType;

    public RpcEncoder(int serializerType) {
        this.serializerType = serializerType;
    }

    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, Object msg, ByteBuf byteBuf) throws Exception {
        // A code with no registered serializer fails here, because Codec finds nothing for it.
        Codec.INSTANCE.encode(msg, byteBuf, serializerType);
    }
}
