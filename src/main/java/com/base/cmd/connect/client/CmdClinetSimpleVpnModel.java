/*
 * Sends one command over a new socket and releases it after the first reply. req opens the socket
 * with heartbeat off; the success event notifies the listener and then sends the payload. The
 * reply is parsed and forwarded with data and cmdType, or reported as an error with the raw text,
 * and onDestory follows either way. Errors also release the socket, close only notifies, and
 * server disconnects are ignored. The listener is held through a SoftReference, which the garbage
 * collector clears only under memory pressure rather than at the next collection.
 */
package com.base.cmd.connect.client;

import com.base.cmd.data.resp.CmdWrapRespInfo;
import com.evtedex.socket.client.ConnectLifeCallBack;
import com.evtedex.socket.client.SocketClitetModel;
import com.evtedex.utils.JsonUtil;

import java.lang.ref.SoftReference;

/**
 * CMD单次连接，发送命令并在收到回复后释放
 */
public class CmdClinetSimpleVpnModel {

    private String mId;
    /**
     * 是否是代理
     */
    private boolean isProxy;

    private String mSendData;

    private String mConnectUrl;

    private String mAddress;
    /**
     * socket协议的连接
     */
    private SocketClitetModel mSocketClitetModel;


    /**
     * Soft rather than weak, so the listener survives ordinary collections and is normally still
     * present when the reply arrives.
     */
    private SoftReference<CmdClinetSimpleMoreCallBack> mCallBack;

    public void onDestory() {
        if (mSocketClitetModel != null) {
            mSocketClitetModel.onDestory();
            mSocketClitetModel = null;
        }
    }

    private ConnectLifeCallBack mConnectLifeCallBack = new ConnectLifeCallBack() {
        @Override
        public void close() {
            resultClose();
        }

        @Override
        public void disconnectForServer(String url) {

        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }

        @Override
        public void error(String url) {
            resultError(url);
            // An error releases the socket right after reporting, matching the reply path.
            onDestory();
        }

        @Override
        public void response(String url) {
            //判断是否是正确结果
            CmdWrapRespInfo mCWRI = JsonUtil.parsData(url, CmdWrapRespInfo.class);
            // A failed or unparseable reply is reported as an error before the socket is
            // released.
            if (mCWRI != null && mCWRI.isSuccess) {
                // A successful reply forwards the payload together with its cmdType, so one
                // listener can tell command types apart.
                resultResponse(mCWRI.data, mCWRI.cmdType);
            } else {
                resultError(url);
            }
            // Runs after either branch, so only the first reply reaches the listener; later sends
            // find mSocketClitetModel null.
            onDestory();
        }

        @Override
        public void success() {
            // The listener is notified of the connection before the payload is sent.
            resultSuccess();
            if (mSocketClitetModel != null) mSocketClitetModel.send(mSendData);
        }
    };

    /**
     * 发起连接
     *
     * @param id       此次连接的标识
     * @param isProxy  是否是代理地址
     * @param data     需要发送的数据
     * @param callBack 回调接口
     */
    public void req(String id, String url, String connetUrl, boolean isProxy, String data, CmdClinetSimpleMoreCallBack callBack) {
        mId = id;
        this.isProxy = isProxy;
        // The id is set first so the close, error and response callbacks from this request carry
        // it.
        req(url, connetUrl, isProxy, data, callBack);
    }

    public void resultClose() {
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().close(mId);
        }
    }

    public void resultError(String data) {
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().error(mId, data);
        }
    }

    public void resultResponse(String data, int type) {
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().response(mId, data, type);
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
        if (mSocketClitetModel != null) {
            // Does nothing before req or after the socket has been released by a reply or an
            // error.
            mSocketClitetModel.send(msg);
        }
    }

    /**
     * 发起连接
     *
     * @param isProxy  是否是代理地址
     * @param data     需要发送的数据
     * @param callBack 回调接口
     */
    public void req(String url, String connetUrl, boolean isProxy, String data, CmdClinetSimpleMoreCallBack callBack) {
        mAddress = url;
        mSendData = data;
        mConnectUrl = connetUrl;
        this.isProxy = isProxy;
        // Each req replaces the listener reference and builds a fresh socket model.
        mCallBack = new SoftReference<>(callBack);
        mSocketClitetModel = new SocketClitetModel();
        mSocketClitetModel.init();
        mSocketClitetModel.setAutionHeart(false);
        mSocketClitetModel.setHeartData("");
        mSocketClitetModel.setLife(mConnectLifeCallBack);
        mSocketClitetModel.connect(url);
    }
}
