/*
 * Immutable holder of one int, fixed in the constructor and only read afterwards through
 * getNetworkEvent().
 */
package com.rensaren.parking_platform.util.cyc_merchants_event;

/**
 * 网络状态事件：1 表示已连接，0 表示未连接。由 NetworkReceiver 在每次网络变化时发出。
 */
public class NetworkEvent {
    private int networkEvent;

    public NetworkEvent(int networkEvent) {
        this.networkEvent = networkEvent;
    }

    public int getNetworkEvent() {
        return networkEvent;
    }
}
