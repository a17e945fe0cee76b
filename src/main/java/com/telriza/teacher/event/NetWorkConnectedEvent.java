/*
 * Event that holds one connection flag, set by the constructor and exposed by isConnected().
 */
package com.telriza.teacher.event;

public class NetWorkConnectedEvent {//网络连接状态变化
    boolean isConnected; // true 表示网络已连接

    public NetWorkConnectedEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
