/*
 * Keeps one socket open for several replies. req connects; the success event notifies the listener
 * and then sends the initial payload. Each reply that parses and has isSuccess set is forwarded
 * with its data and cmdType, and other replies are dropped without notice. Close, server
 * disconnect and error map to separate listener methods tagged with mId. None of these handlers
 * releases the socket, so the caller ends the exchange with onDestory and may push further
 * messages through send in the meantime.
 */
package com.base.cmd.connect.client;

import com.base.cmd.data.resp.CmdWrapRespInfo;
import com.evtedex.socket.client.ConnectLifeCallBack;
import com.evtedex.socket.client.SocketClitetModel;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.log.MLog;

import java.lang.ref.WeakReference;

/**
 * CMD单次连接，来自返回多条，最终发送关闭的回调
 */
public class CmdClinetSimpleMoreModel {
    private String mId;
    /**
     * 是否是代理
     */
    private boolean isProxy;

    private String mSendData;

    private String mConnectData;
    private String mAddress;
    /**
     * socket协议的连接
     */
    private SocketClitetModel mSocketClitetModel;

    /**
     * Weakly held, so results are silently lost once the listener is collected.
     */
    private WeakReference<CmdClinetSimpleMoreCallBack> mCallBack;

    private final ConnectLifeCallBack mConnectLifeCallBack = new ConnectLifeCallBack() {

        @Override
        public void close() {
            resultClose();
        }

        @Override
        public void disconnectForServer(String url) {
            // A server-side disconnect gets its own callback, separate from close and error.
            resultDisconnectForServer();
        }

        @Override
        public void error(String url) {
            // Unlike the single-reply model, an error leaves the socket in place; the caller must
            // call onDestory.
            resultError(url);
        }

        @Override
        public void response(String url) {
            // Only the address is logged, not the reply body.
            MLog.dCmd(mAddress + "简易消息回调=");
            //判断是否是正确结果
            CmdWrapRespInfo mCWRI = JsonUtil.parsData(url, CmdWrapRespInfo.class);
            // Unparseable replies and replies with isSuccess false produce no callback at all.
            if (mCWRI != null && mCWRI.isSuccess) {
                resultResponse(mCWRI.data, mCWRI.cmdType);
            }
        }

        @Override
        public void success() {
            // The listener learns of the connection before the initial payload goes out, so it
            // sees success before any response to mSendData.
            resultSuccess();
            if (mSocketClitetModel != null) mSocketClitetModel.send(mSendData);
        }
    };

    public void onDestory() {
        if (mSocketClitetModel != null) {
            mSocketClitetModel.onDestory();
            // After this, send becomes a no-op until req builds a new socket.
            mSocketClitetModel = null;
        }
    }

    /**
     * 发起连接
     *
     * @param isProxy  是否是代理地址
     * @param data     需要发送的数据
     * @param callBack 回调接口
     */
    public void req(String id, String url, String connectUrl, boolean isProxy, String data, CmdClinetSimpleMoreCallBack callBack) {
        mId = id;
        // The id is stored only here; calling the five-argument overload directly keeps the
        // earlier id.
        req(url, connectUrl, isProxy, data, callBack);
    }

    public void resultClose() {
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().close(mId);
        }
    }

    public void resultDisconnectForServer() {
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().disconnectForServer(mId);
        }
    }

    public void resultError(String data) {
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().error(mId, data);
        }
    }

    public void resultResponse(String data, int cmdtype) {
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().response(mId, data, cmdtype);
        }
    }

    public void resultSuccess() {
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().success(mId);
        }
    }

    /**
     * 发送数据
     *
     * @param msg
     */
    public void send(String msg) {
        // Messages sent before req or after onDestory are silently dropped.
        if (mSocketClitetModel != null) mSocketClitetModel.send(msg);
    }

    /**
     * 发起连接
     *
     * @param isProxy  是否是代理地址
     * @param data     需要发送的数据
     * @param callBack 回调接口
     */
    public void req(String url, String connectUrl, boolean isProxy, String data, CmdClinetSimpleMoreCallBack callBack) {
        mAddress = url;
        mConnectData = connectUrl;
        mSendData = data;
        this.isProxy = isProxy;
        // Each req replaces the listener reference and creates a new socket model with heartbeat
        // disabled.
        mCallBack = new WeakReference<>(callBack);
        mSocketClitetModel = new SocketClitetModel();
        mSocketClitetModel.init();
        mSocketClitetModel.setAutionHeart(false);
        mSocketClitetModel.setHeartData("");
        mSocketClitetModel.setLife(mConnectLifeCallBack);
        mSocketClitetModel.connect(url);
    }
}
