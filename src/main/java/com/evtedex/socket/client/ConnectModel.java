package com.evtedex.socket.client;

/**
 * Address strings take the form ip:port and are split at the last colon.
 */
public interface ConnectModel {

    //初始化 设置
    void init();


    /**
     * 连接服务器
     *
     * @param ip            当前链接节点（EL）ip 地址
     * @param port          当前链接节点（EL）端口
     * @param isReConnect 是否是重连连接
     */
    void connect(String ip, int port, boolean isReConnect);

    void connect(String ip, int port);


    /**
     *
     * @param address
     * @param isReConnect
     */
    void connect(String address, boolean isReConnect);

    /**
     * 自定义一个连接方式
     *
     * @param address   地址
     */
    void connect(String address);


    /**
     * 断开连接
     */
    void onDestory();

    /**
     * 发送消息
     *
     * @param command
     */
    void send(String command);
    /**
     * In the shown implementations null is ignored, but an empty array is still sent as a
     * zero-length frame.
     */
    void send(byte[] command);


    /**
     * 是否启动心跳机制
     *
     * @param isAutoHeart
     */
    void setAutionHeart(boolean isAutoHeart);


    /**
     * 设置心跳包信息
     *
     * @param command
     */
    void setHeartData(String command);

    /**
     * 设置 连接生命周期监听
     *
     * @param connectLifeCallBack
     */
    void setLife(ConnectLifeCallBack connectLifeCallBack);

}
