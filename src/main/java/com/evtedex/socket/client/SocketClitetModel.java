/*
 * Concrete client that sends over BaseConnectModel's connection using the big-endian wrappers.
 * Text goes through SocketDataInfo, and bytes go through SocketByteDataInfo, which prefixes a
 * 4-byte big-endian length.
 */
package com.evtedex.socket.client;

import android.text.TextUtils;

import com.evtedex.socket.data.SocketByteDataInfo;
import com.evtedex.socket.data.SocketDataInfo;
import com.evtedex.utils.log.MLog;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

public class SocketClitetModel extends BaseConnectModel{

    /**
     * 发送消息
     *
     * @param command
     */
    @Override
    public void send( String command) {
        // Dropped silently after onDestory. Null or empty text is logged and dropped, and any
        // other text is logged before the connection check.
        if (isClose) {
            return;
        }

        if (TextUtils.isEmpty(command)) {
            MLog.dCmd("消息发送空了");
            return;
        } else {
            MLog.dCmd("消息发送" + command);
        }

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

        if (command == null) {
            MLog.dCmd("消息发送空了");
            return;
        }

        // Nothing is sent or queued when no manager exists yet or when it is not connected.
        if (iConnectionManager != null) {
            if (iConnectionManager.isConnect()) {

                SocketByteDataInfo str = new SocketByteDataInfo( command);
                iConnectionManager.send(str);
            }
        }
    }
}
