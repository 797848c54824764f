package com.evtedex.socket.client;

/**
 * Events come from the BaseConnectModel adapter: close() after a clean disconnect,
 * disconnectForServer() after one with an error.
 */
public interface ConnectLifeCallBack {


    /**
     * 连接错误
     * @param error
     */
    void error(String error);

    /**
     * 连接成功
     */
    void success();

    /**
     * 服务器关闭
     */
    void close();

    /**
     *  服务器响应
     * @param data
     */
    void response(String data);

    /**
     * 服务器断开连接
     *
     * @param error
     *
     */
    void disconnectForServer(String error);
}
