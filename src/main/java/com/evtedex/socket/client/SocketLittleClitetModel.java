/*
 * Client variant that sends through the little-endian wrappers: text in SocketLittleDataInfo, and
 * bytes in SocketByteLittleDataInfo, whose 4-byte length prefix is little-endian.
 */
package com.evtedex.socket.client;

import android.text.TextUtils;

import com.evtedex.socket.data.SocketByteLittleDataInfo;
import com.evtedex.socket.data.SocketLittleDataInfo;
import com.evtedex.utils.log.MLog;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

public class SocketLittleClitetModel extends BaseConnectModel{

    /**
     * 发送消息
     *
     * @param command
     */
    @Override
    public void send( String command) {
        if (isClose) {
            return;
        }

        // Unlike the base send, text that is sent is not logged; only an empty or null command is.
        if (TextUtils.isEmpty(command)) {
            MLog.dCmd("消息发送空了");
            return;
        }

        if (iConnectionManager != null) {
            if (iConnectionManager.isConnect()) {

                SocketLittleDataInfo str = new SocketLittleDataInfo( command);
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

        // Only null is rejected. An empty array is still sent, with a zero length prefix.
        if (command == null) {
            MLog.dCmd("消息发送空了");
            return;
        }

        // Silently dropped when no manager exists or when it is not connected.
        if (iConnectionManager != null) {
            if (iConnectionManager.isConnect()) {

                SocketByteLittleDataInfo str = new SocketByteLittleDataInfo( command);
                iConnectionManager.send(str);
            }
        }
    }
}
