/*
 * Maintains a long-lived touch socket and decides when the channel counts as connected by
 * combining the socket connect event, a heartbeat reply and the server version. init builds the
 * socket with automatic heartbeats carrying command 100022, connect opens ip:port, and
 * setServerHeart supplies the version; each of these paths calls allSuccess. At version 1077 or
 * above, connectSuccess needs a 100022 reply; from 1 to 1076 it needs only the socket connect; at
 * 0 it never fires. After success, close, error and server disconnect report once and reset the
 * state flags.
 */
package com.base.cmd.connect.client;

import android.text.TextUtils;

import com.base.cmd.data.CmdWrapModel;
import com.base.cmd.data.resp.CmdWrapRespInfo;
import com.evtedex.socket.client.ConnectLifeCallBack;
import com.evtedex.socket.client.SocketClitetModel;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.log.MLog;

import java.lang.ref.WeakReference;

/**
 * TCP触控的链接
 */
public class CmdClinetTouchModel {
    /**
     * Assigned only here, so heartbeats are always enabled and heartbeat replies are always
     * inspected before success.
     */
    private boolean isHeart = true;//设置是否发送心跳包
    private SocketClitetModel mSocketClitetModel;
    private WeakReference<CmdClinetTouchCallBack> mCallBack;
    /**
     * Stays 0 until setServerHeart is called, and 0 satisfies neither branch of allSuccess.
     */
    private int mServiceVersion;//平板服务器版本号 大于等于1077时isHeart心跳回调
    private boolean isHeartCallBack;//是否返回触控心跳
    /**
     * Gates reporting: connectSuccess fires once per cycle, and failures are reported only while
     * this is true.
     */
    private boolean isSuccess = false;//连接是否成功 成功后send指令才进行发送
    private boolean isSocketSuucess; //触控socket是否连接成功

    /**
     * The three failure handlers report only after full success. Each reports once, then clears all
     * three flags so allSuccess can succeed again.
     */
    private ConnectLifeCallBack mConnectLifeCallBack = new ConnectLifeCallBack() {

        @Override
        public void close() {
            // Before success, only the socket flag is cleared and nothing is reported; a heartbeat
            // reply seen earlier stays recorded.
            if (!isSuccess) { isSocketSuucess = false; return; }
            if (mCallBack != null && mCallBack.get() != null) mCallBack.get().connectClose();
            isSuccess = false;
            isHeartCallBack = false;
            isSocketSuucess = false;
        }

        @Override
        public void disconnectForServer(String url) {
            if (!isSuccess) { isSocketSuucess = false; return; }
            // A server disconnect is reported through connectError with the url, the same as a
            // socket error.
            if (mCallBack != null && mCallBack.get() != null) mCallBack.get().connectError(url);
            isSuccess = false;
            isHeartCallBack = false;
            isSocketSuucess = false;
        }

        @Override
        public void error(String url) {
            if (!isSuccess) { isSocketSuucess = false; return; }
            if (mCallBack != null && mCallBack.get() != null) mCallBack.get().connectError(url);
            isSuccess = false;
            isHeartCallBack = false;
            isSocketSuucess = false;
        }

        @Override
        public void response(String url) {
            // Empty replies are ignored.
            if (TextUtils.isEmpty(url)) return;
            //如果是心跳包，并且连接还没成功
            if (isHeart && !isSuccess) {
                try {
                    CmdWrapRespInfo mCmdResp = JsonUtil.parsData(url, CmdWrapRespInfo.class);
                    if (mCmdResp == null) {
                        return;
                    }
                    // With version 1080, a reply with cmdType 100022 sets isHeartCallBack, and
                    // allSuccess then sets isSuccess and calls connectSuccess.
                    if (mCmdResp.cmdType == 100022) {
                        isHeartCallBack = true;
                        allSuccess();//全部成功
                        return;
                    }
                } catch (Exception e) {
                    // Parse failures are printed and swallowed, leaving the state unchanged.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void success() {
            // With version 900, this connect event alone completes success through the second
            // branch of allSuccess.
            if (!isSuccess) {
                isSocketSuucess = true;
                allSuccess();//全部成功
            }
        }
    };


    /**
     * 全部成功的判断
     */
    private void allSuccess() {
        // Guarantees at most one connectSuccess until a failure handler clears isSuccess.
        if (isSuccess) return;
        //如果服务器版本大于等于1077版本
        if ((mServiceVersion >= 1077)
                && isHeartCallBack) {
            isSuccess = true;
            if (mCallBack != null && mCallBack.get() != null) {
                mCallBack.get().connectSuccess();
            }
            //如果服务器版本小于1077版本,并且触控socket已经链接成功
        } else if (mServiceVersion > 0 && (mServiceVersion < 1077) && isSocketSuucess) {
            isSuccess = true;
            if (mCallBack != null && mCallBack.get() != null) {
                mCallBack.get().connectSuccess();
            }
        }
    }


    /**
     * 连接指定地址
     *
     * @param ip
     * @param port
     */
    public void connect(String ip, int port) {
        MLog.dCmd(ip + ":" + port + "开始连接 CmdClinetTouchModel");
        if (mSocketClitetModel != null) {
            // Does nothing until init has created the socket model.
            mSocketClitetModel.connect(ip, port, true);
        }
    }

    /**
     * 初始化socket连接及心跳
     */
    public void init() {
        // Idempotent while a socket model exists.
        if (mSocketClitetModel == null) {
            mSocketClitetModel = new SocketClitetModel();
            mSocketClitetModel.init();
            // The heartbeat uses command 100022, the same cmdType that the response handler treats
            // as the heartbeat reply.
            mSocketClitetModel.setHeartData(CmdWrapModel.createCmdWrapReqInfoForStr(100022));
            mSocketClitetModel.setAutionHeart(isHeart);
            mSocketClitetModel.setLife(mConnectLifeCallBack);
        }
    }

    /**
     * 是否是成功通道
     *
     * @return
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * 释放自己*/
    public void onDestory() {
        if (mSocketClitetModel != null) {
            mSocketClitetModel.onDestory();
            // A later send calls init and builds a new socket model, but that model is not
            // connected until connect is called again.
            mSocketClitetModel = null;
        }
    }

    /**
     * 发送触控消息
     *
     * @param data
     */
    public void send(String data) {
        MLog.dCmd("触控消息=" + data);
        // Ensures a socket model exists before sending; it does not open a connection.
        init();
        if (mSocketClitetModel != null) {
            mSocketClitetModel.send(data);
        }
    }

    /**
     * 设置回调
     */
    public void setCallBack(CmdClinetTouchCallBack mCallBack) {
        // The listener is weakly held, so callbacks stop once it is collected.
        this.mCallBack = new WeakReference<CmdClinetTouchCallBack>(mCallBack);
    }

    /**
     * 服务器心跳版本号
     *
     * @param mServiceVersion
     */
    public void setServerHeart(int mServiceVersion) {
        this.mServiceVersion = mServiceVersion;
        // Re-checking here lets the version arrive before or after the socket and heartbeat
        // events; either order completes success.
        allSuccess();
    }

}
