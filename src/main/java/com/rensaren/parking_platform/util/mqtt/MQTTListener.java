package com.rensaren.parking_platform.util.mqtt;

/**
 * 功     能：MQTT状态监听
 */
public interface MQTTListener {
    /**
     * MQTT状态监听
     */
    public void onMQTTListener();
}
