/*
 * Keeps one TCP connection to host:port on a single Netty event-loop thread and reports what
 * happens to an Android Handler. start() builds the pipeline, in order: write-idle detection,
 * splitting by length field, removing the two-byte terminator, decoding into Data, encoding
 * outgoing objects, then ClientHandler. ClientHandler turns connection events, received frames and
 * idle events into posts and heartbeats. The volatile channel field is shared between callers of
 * send or stop and the event-loop thread. stop() sets stopped first, so post() drops every later
 * message. setHandler and addHeartBeat should be called before start() so that early events are
 * not missed.
 */
package com.rensaren.parking_platform.util.netty;

import android.os.Handler;

import com.google.gson.JsonElement;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.netty.code.BasicObject;
import com.rensaren.parking_platform.util.netty.code.RpcDecoder;
import com.rensaren.parking_platform.util.netty.code.RpcEncoder;
import com.rensaren.parking_platform.util.netty.code.SerializerEnum;
import com.rensaren.parking_platform.util.netty.serializer.Serializer;

import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.MessageToMessageDecoder;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

/**
 * 功    能：Netty TCP 长连接客户端
 * 帧格式见 Codec（魔数、长度、JSON 实体、0x0D0A）。连接、收到的数据和连接状态都发给 setHandler 的 Handler：
 * what = 1 收到数据（obj 为 JSON 字符串），200 数据已发出，203 已连接，204 连接失败，206 连接断开。
 * 不自己重连：连接失败或断开后这个客户端就结束了，要重连由调用方新建一个。写空闲时发 addHeartBeat 给的心跳。
 * stop() 之后不再发消息。
 */
public class NettyClient {

    private static final String TAG = "NettyClient";
    private static final int MSG_DATA = 1;
    private static final int MSG_SENT = 200;
    private static final int MSG_CONNECTED = 203;
    private static final int MSG_CONNECT_FAILED = 204;
    private static final int MSG_DISCONNECTED = 206;

    /**
     * IdleStateHandler fires WRITER_IDLE after this many seconds with nothing written, and that
     * event triggers a heartbeat.
     */
    private static final int HEARTBEAT_SECONDS = 10;
    /**
     * A frame longer than 1 MiB makes the frame decoder raise an exception. The exception reaches
     * exceptionCaught, which closes the connection.
     */
    private static final int MAX_FRAME_LENGTH = 1024 * 1024;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String host;
    private final int port;
    private HeartBeatListener heartBeatListener;
    private Handler handler;
    private EventLoopGroup group;
    /**
     * Written by the connect listener and by stop() on different threads. Readers copy it to a
     * local first, so a concurrent stop() cannot null it between the check and the use.
     */
    private volatile Channel channel;
    /**
     * Starts true so post() stays silent until start(). stop() sets it back to true.
     */
    private volatile boolean stopped = true;

    public NettyClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void addHeartBeat(HeartBeatListener heartBeatListener) {
        this.heartBeatListener = heartBeatListener;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 在 Netty 的后台线程上连接
     */
    public void start() {
        stopped = false;
        // One thread carries the connect, every channel event and the heartbeats.
        group = new NioEventLoopGroup(1);
        new Bootstrap()
                .group(group)
                .channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        // The length field sits at offset 4 and is 4 bytes long. The adjustment of
                        // 2 adds the terminator, so a 100-byte body gives a 4+4+100+2 = 110-byte
                        // frame. Writes from ClientHandler pass only RpcEncoder and
                        // IdleStateHandler on their way out.
                        ch.pipeline()
                                .addLast(new IdleStateHandler(0, HEARTBEAT_SECONDS, 0))
                                // 整帧：魔数4 + 长度4 + 实体 + 结束符2
                                .addLast(new LengthFieldBasedFrameDecoder(MAX_FRAME_LENGTH, 4, 4, 2, 0))
                                // 去掉结束符，RpcDecoder 只读魔数、长度和实体
                                .addLast(new MessageToMessageDecoder<ByteBuf>() {
                                    @Override
                                    protected void decode(ChannelHandlerContext ctx, ByteBuf frame, List<Object> out) {
                                        // The slice is retained because MessageToMessageDecoder
                                        // releases the incoming frame once decode returns. For a
                                        // 110-byte frame, the slice is the first 108 bytes.
                                        out.add(frame.retainedSlice(frame.readerIndex(), frame.readableBytes() - 2));
                                    }
                                })
                                .addLast(new RpcDecoder(SerializerEnum.JSON.getCode(), Data.class))
                                .addLast(new RpcEncoder(SerializerEnum.JSON.getCode()))
                                .addLast(new ClientHandler());
                    }
                })
                .connect(host, port).addListener(new ChannelFutureListener() {
                    @Override
                    public void operationComplete(ChannelFuture future) {
                        if (future.isSuccess()) {
                            channel = future.channel();
                            // stop() may run before the connect completes. In that case the
                            // stopped flag makes the late channel close at once.
                            if (stopped) {
                                channel.close();
                            }
                        } else {
                            // The cause is posted as text. Shutting the group ends the thread,
                            // because no retry follows.
                            post(MSG_CONNECT_FAILED, String.valueOf(future.cause()));
                            group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
                        }
                    }
                });
    }

    public void stop() {
        // Setting stopped first silences post(), so the close below produces no MSG_DISCONNECTED.
        stopped = true;
        Channel ch = channel;
        channel = null;
        if (ch != null) {
            ch.close();
        }
        if (group != null) {
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * 按原样发送字节
     */
    public void sentData(byte[] data) {
        // MSG_SENT for raw bytes carries only their count, for example "12 bytes" for a 12-byte
        // array.
        send(data, data.length + " bytes");
    }

    /**
     * 发送 JSON 字符串（UTF-8）
     */
    public void sentData2(String json) {
        send(json, json);
    }

    private void send(Object data, final String text) {
        // Reads the volatile field once, so the channel that was checked is the one written to.
        Channel ch = channel;
        if (ch == null || !ch.isActive()) {
            LogUtil.logD(TAG, "not connected, not sent: " + text);
            return;
        }
        ch.writeAndFlush(data).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                if (future.isSuccess()) {
                    // Success is reported to the Handler; a failure is only logged.
                    post(MSG_SENT, text);
                } else {
                    LogUtil.logD(TAG, "send failed: " + text + " " + future.cause());
                }
            }
        });
    }

    private void post(int what, String obj) {
        Handler h = handler;
        // Reads handler once. Nothing is posted without a handler or after stop().
        if (h != null && !stopped) {
            h.obtainMessage(what, obj).sendToTarget();
        }
    }

    private class ClientHandler extends ChannelInboundHandlerAdapter {

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            post(MSG_CONNECTED, host + ":" + port);
            super.channelActive(ctx);
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            // msg is the Data object that RpcDecoder produced. It is serialized again with
            // Serializer.DEFAULT and handed over as a UTF-8 string.
            post(MSG_DATA, new String(Serializer.DEFAULT.serialize(msg), UTF_8));
        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            if (evt instanceof IdleStateEvent && ((IdleStateEvent) evt).state() == IdleState.WRITER_IDLE) {
                // With no listener or a null heartbeat, this round is skipped and the next idle
                // period tries again.
                Object heartBeat = heartBeatListener != null ? heartBeatListener.getHeartBeat() : null;
                if (heartBeat != null) {
                    ctx.writeAndFlush(heartBeat);
                }
            } else {
                super.userEventTriggered(ctx, evt);
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            // Clears the field only if it still holds this channel.
            if (channel == ctx.channel()) {
                channel = null;
            }
            post(MSG_DISCONNECTED, "连接断开");
            // Shutting the group ends the event-loop thread, so this client is finished after a
            // disconnect.
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
            super.channelInactive(ctx);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            // 读写或解码出错时断开
            LogUtil.logD(TAG, "channel error " + cause);
            ctx.close();
        }
    }

    /**
     * 服务器下发的一帧：{"code":…, "message":…, "data":…}，收到后按 JSON 字符串交给 Handler
     */
    public static class Data extends BasicObject {
        public int code;
        public String message;
        /**
         * Kept as a JsonElement so the payload can have any JSON shape.
         */
        public JsonElement data;
    }
}
