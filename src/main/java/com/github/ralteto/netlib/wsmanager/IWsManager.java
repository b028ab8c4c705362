/*
 * Contract for one OkHttp WebSocket connection: start and stop it, read or set an int status, and
 * send text or okio ByteString frames, each send returning a boolean.
 */
package com.github.ralteto.netlib.wsmanager;

import okhttp3.WebSocket;

import okio.ByteString;

public interface IWsManager {
    /**
     * 新建webSocket连接
     */
    void startConnect();

    /**
     * 断开webSocket连接
     */
    void stopConnect();

    /**
     * 判断长连接是否存在
     */
    boolean isWsConnected();

    /**
     * 获取当前连接状态
     */
    int getCurrentStatus();


    void setCurrentStatus(int currentStatus);

    /**
     * 发送text
     */
    boolean sendMessage(String msg);

    /**
     * 发送字节
     */
    boolean sendMessage(ByteString byteString);

    WebSocket getWebSocket();
}
