package com.rensaren.parking_platform.util.netty;

/**
 * 心跳包提供者：NettyClient 在写空闲时发送 getHeartBeat() 返回的对象
 */
public interface HeartBeatListener {
    /**
     * 心跳内容：byte[] 和 String 按原样发送，其他对象按 JSON 发送；null 不发送
     */
    Object getHeartBeat();
}
