/*
 * Wraps an OkSocket connection manager as a client for text and bytes. connect parses the address,
 * builds options with or without automatic reconnection, registers one action adapter and starts
 * connecting. The adapter turns library events into calls on a softly held listener: failure
 * becomes error, success becomes success (and starts the heartbeat when enabled), disconnection
 * becomes close or disconnectForServer, and each read body is decoded as UTF-8 and passed to
 * response. The heartbeat flag, heartbeat data and listener are read when the events arrive, so
 * set them before connect. After onDestory, both send methods drop everything until the next
 * connect.
 */
package com.evtedex.socket.client;

import android.text.TextUtils;

import com.evtedex.socket.data.SocketByteDataInfo;
import com.evtedex.socket.data.SocketDataInfo;
import com.evtedex.socket.data.SocketHeartDataInfo;
import com.evtedex.utils.log.MLog;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.AbsReconnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.DefaultReconnectManager;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect;

import java.lang.ref.SoftReference;
import java.nio.charset.Charset;

public abstract   class BaseConnectModel implements ConnectModel {
    private String mHeartData;
    private String address;
    private boolean isAutoHeart;
    /**
     * Held softly, so the garbage collector may clear it under memory pressure. Every callback
     * below checks both the reference and get(), and skips the call when either is null.
     */
    private SoftReference<ConnectLifeCallBack> mConnectLifeCallBack; //连接生命周期监听
    public IConnectionManager iConnectionManager;   //SOcket 管理类
    /**
     * Public so that subclasses' send methods can test it. Each connect resets it to false, and
     * onDestory sets it to true.
     */
    public boolean isClose = false;
    private boolean isFirst = true;
    private DefaultReconnectManager mDefaultReconnectManager;

    //当BaseConnectModel 初始化是调用
    public void init() { }

    /**
     * 连接 链接 EL，
     * @param address    ipv4:port
     */
    @Override
    public void connect(String address) {
        // The single-argument form never reconnects automatically.
        connect(address, false);
    }

    /**
     *   连接socket
     * @param address
     * @param isReConnect   是否进行重连连接
     */
    @Override
    public void connect(String address, boolean isReConnect) {
        connect(address.substring(0, address.lastIndexOf(":")),
                Integer.parseInt(address.substring(address.lastIndexOf(":") + 1, address.length())), isReConnect);
    }


    /**
     * 连接新的socket
     *
     * @param ip            当前链接节点（EL）ip 地址
     * @param port          当前链接节点（EL）端口
     * @param isReConnect
     */
    @Override
    public void connect(String ip, int port, boolean isReConnect) {

        isClose = false;
        address = ip + ":" + port;

        // With isReConnect, the DefaultReconnectManager is kept and handed to the options.
        // Otherwise NoneReconnect is used, so a dropped link is not reopened.
        mDefaultReconnectManager = isReConnect ? new DefaultReconnectManager() : null;
        //重连连接时使用默认重连管理器，否则不重连
        iConnectionManager = OkSocket.open(ip, port)
                .option(createOkOptions(isReConnect ? mDefaultReconnectManager : new NoneReconnect()));
        // The adapter is registered before connect() so that the outcome of this attempt reaches
        // it.
        iConnectionManager.registerReceiver(socketActionAdapter);
        iConnectionManager.connect();

    }


    /**
     * Fixed limits: a 6-second connect timeout, a 100 MB maximum read size, read and write
     * packages of 1024*1000*10 = 10,240,000 bytes, and a pulse every 1000*60 = 60,000 ms, which is
     * one minute.
     */
    public OkSocketOptions createOkOptions(AbsReconnectionManager absReconnectionManager) {

        OkSocketOptions.Builder builder = new OkSocketOptions.Builder();
        //设置重连管理器
        builder.setReconnectionManager(absReconnectionManager);
        //连接超时时间
        builder.setConnectTimeoutSecond(6);
        //最大读取数据大小(MB)
        builder.setMaxReadDataMB(100);
        builder.setReadPackageBytes(1024 * 1000 * 10);
        builder.setWritePackageBytes(1024 * 1000 * 10);
        //心跳频率
        builder.setPulseFrequency(1000 * 60);
        //心跳有效检测
        builder.setPulseFeedLoseTimes(-1);

        return builder.build();
    }

    private SocketActionAdapter socketActionAdapter = new SocketActionAdapter() {
        @Override
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
            super.onSocketConnectionFailed(info, action, e);

            String exc = "地址=" + address + "   action=" + action + "     Exception=" + e.getMessage();
            MLog.dCmd(exc);
            if (mConnectLifeCallBack != null && mConnectLifeCallBack.get() != null) {
                mConnectLifeCallBack.get()
                        .error(exc);
            }

        }


        @Override
        public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
            super.onSocketConnectionSuccess(info, action);

            MLog.dCmd(address + "   socket连接成功");

            //回调 socket  连接成功
            if (mConnectLifeCallBack != null && mConnectLifeCallBack.get() != null) {
                mConnectLifeCallBack.get()
                        .success();
            }

            // The pulse starts only after a successful connection, and only when
            // setAutionHeart(true) was called. It sends mHeartData wrapped in SocketHeartDataInfo
            // at the one-minute frequency set in createOkOptions.
            if (isAutoHeart) {
                //启动自动心跳
                MLog.dCmd("消息发送:" + mHeartData + "  心跳" + "  id:" + info.getTimestamp());
                // OkSocket.open(info) obtains the manager for this connection's info. Its pulse
                // manager is given the heartbeat payload and started with pulse().
                OkSocket.open(info)
                        .getPulseManager()
                        .setPulseSendable( new SocketHeartDataInfo(mHeartData) )
                        .pulse();
            }
        }

        @Override
        public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
            super.onSocketDisconnection(info, action, e);

            // A non-null exception means the link ended abnormally. The listener hears of it only
            // through disconnectForServer, and only when the message is non-empty and the action
            // is exactly "action_disconnection". Every other case is only logged.
            if (e != null) {
                    String exc = "地址=" + address + "   action=" + action + "     Exception=" + e.getMessage();
                    MLog.dCmd(exc);
                    //回调 socket  socket 连接还是 断开连接
                    if (mConnectLifeCallBack != null && mConnectLifeCallBack.get() != null && !TextUtils.isEmpty(e.getMessage()) && !TextUtils.isEmpty(action) && action.equals("action_disconnection")) {
                            mConnectLifeCallBack.get()
                                    .disconnectForServer(exc);
                    }



            } else {

                // No exception means an orderly disconnect, which is reported to the listener as
                // close().
                MLog.dCmd(address + "   socket断开成功");
                //socket  连接断开
                if (mConnectLifeCallBack != null && mConnectLifeCallBack.get() != null) {
                    mConnectLifeCallBack.get()
                            .close();
                }

            }
        }


        @Override
        public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {

            //服务器
            if (mConnectLifeCallBack != null && mConnectLifeCallBack.get() != null) {
                // Only the body bytes are decoded, as UTF-8. Nothing is decoded when no listener
                // is present.
                String str = new String(data.getBodyBytes(), Charset.forName("utf-8"));
                //提交 socket 内存数据回复
                mConnectLifeCallBack.get()
                        .response(str);
            }
        }


    };

    /**
     * 从socket 当前连接断开
     */
    @Override
    public void onDestory() {
        // Setting the flag first makes both send methods return at once from now on, even if no
        // manager was ever created.
        this.isClose = true;
        if (iConnectionManager != null) {
            // The adapter is removed before disconnect(), so this manager stops handing its events
            // to it.
            iConnectionManager.unRegisterReceiver(socketActionAdapter);
            iConnectionManager.disconnect();
        }
    }



    /**
     * 发送消息
     *
     * @param command
     */
    @Override
    public void send( String command) {

        // After onDestory, commands are dropped without any log.
        if (isClose) {
            return;
        }

        // TextUtils.isEmpty treats null and "" alike, so both are logged as empty and not sent.
        if (TextUtils.isEmpty(command)) {
            MLog.dCmd("消息发送空了");
            return;
        } else {
            MLog.dCmd("消息发送" + command);
        }

        // A command given before connect, or while the link is down, is dropped silently; nothing
        // is queued for later.
        if (iConnectionManager != null) {
            if (iConnectionManager.isConnect()) {

                SocketDataInfo str = new SocketDataInfo( command);
                iConnectionManager.send(str);
            }
        }
    }

    /**
     * 发送消息
     * @param command
     */
    @Override
    public void send(  byte[] command) {

        if (isClose) {
            return;
        }

        // Only null is rejected. An empty array passes and is framed by SocketByteDataInfo as a
        // bare 4-byte zero length.
        if (command == null) {
            MLog.dCmd("消息发送空了");
            return;
        }

        if (iConnectionManager != null) {
            if (iConnectionManager.isConnect()) {

                SocketByteDataInfo str = new SocketByteDataInfo( command);
                iConnectionManager.send(str);
            }
        }
    }




    /**
     * 是否启动心跳机制
     *
     * @param isAutoHeart
     */
    @Override
    public void setAutionHeart(boolean isAutoHeart) {
        this.isAutoHeart = isAutoHeart;
    }

    /**
     * 设置 心跳包信息
     *
     * @param mHeartData
     */
    @Override
    public void setHeartData(String mHeartData) {
        this.mHeartData = mHeartData;

    }

    /**
     * 设置 连接生命周期监听
     *
     * @param connectLifeCallBack
     */
    @Override
    public void setLife(ConnectLifeCallBack connectLifeCallBack) {
        // Each call replaces the previous listener, so only one is held at a time.
        this.mConnectLifeCallBack = new SoftReference<ConnectLifeCallBack>(connectLifeCallBack);
    }
    /**
     * 连接到 指定的 node
     * @param ip            当前链接节点（EL）ip 地址
     * @param port          当前链接节点（EL）端口
     */
    @Override
    public void connect(String ip, int port) {
        // Same as connect(ip, port, false), so there is no automatic reconnection.
        connect(ip, port, false);
    }



}
