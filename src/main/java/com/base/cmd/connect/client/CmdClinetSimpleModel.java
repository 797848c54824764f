/*
 * Opens one socket connection per req call, sends a single payload once the socket reports it is
 * connected, and reports the outcome to a weakly held callback tagged with mId. req stores the
 * address, payload and callback, builds a SocketClitetModel with heartbeats switched off, and
 * connects. The success event sends mSendData. The first response is parsed as CmdWrapRespInfo and
 * forwarded as success(data) or error(raw text), and then onDestory releases the socket. Error
 * events also release it, while close only notifies.
 */
package com.base.cmd.connect.client;

import com.base.cmd.data.resp.CmdWrapRespInfo;
import com.evtedex.socket.client.ConnectLifeCallBack;
import com.evtedex.socket.client.SocketClitetModel;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.log.MLog;

import java.lang.ref.WeakReference;

/**
 * CMD单次连接类
 */
public class CmdClinetSimpleModel {

    public String mId;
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
     * Held weakly, so this object does not keep the listener alive; if the listener is collected,
     * results are silently dropped.
     */
    private WeakReference<CmdClinetSimpleCallBack> mCmdClinetSimpleCallBack;

    private final ConnectLifeCallBack mConnectLifeCallBack = new ConnectLifeCallBack() {

        @Override
        public void close() {
            resultClose();
        }

        @Override
        public void error(String url) {
            resultError(url);
            // Releases the socket after reporting, so a failed connection is not left open.
            onDestory();
        }

        @Override
        public void response(String url) {
            //判断是否是正确结果
            CmdWrapRespInfo mCmdWrapRespInfo = JsonUtil.parsData(url, CmdWrapRespInfo.class);
            // A null parse result or isSuccess false both take the error path, which receives the
            // raw reply text rather than the parsed data.
            if (mCmdWrapRespInfo != null && mCmdWrapRespInfo.isSuccess) {
                resultSuccess(mCmdWrapRespInfo.data);
            } else {
                resultError(url);
            }
            // Runs whichever branch was taken, so one connection yields one reply.
            onDestory();
        }

        @Override
        public void success() {
            // The null check turns this into a no-op if onDestory ran before the connect event
            // arrived.
            if (mSocketClitetModel != null) mSocketClitetModel.send(mSendData);
        }

        @Override
        public void disconnectForServer(String url) {

        }
    };

    /**
     * 释放自己
     */
    public void onDestory() {
        if (mSocketClitetModel != null) {
            mSocketClitetModel.onDestory();
            // Clearing the field makes repeated onDestory calls harmless and turns a late success
            // event into a no-op.
            mSocketClitetModel = null;
        }
    }

    /**
     * @param id             多次发送内容的参数
     * @param url            要发送的地址
     * @param connectUrl     要连接的地址
     * @param isProxy        是否是代理地址
     * @param data           需要发送的数据
     * @param callBack
     */
    public void req(String id, String url, String connectUrl, boolean isProxy, String data, CmdClinetSimpleCallBack callBack) {
        mId = id;
        this.isProxy = isProxy;
        // mId is set before delegating so every callback from this connection carries it; the
        // five-argument overload leaves mId as it was (null on first use).
        req(url, connectUrl, isProxy, data, callBack);
    }

    public void resultClose() {
        // The reference and its referent are both checked, because the listener may be collected
        // at any time.
        if (mCmdClinetSimpleCallBack != null && mCmdClinetSimpleCallBack.get() != null) {
            mCmdClinetSimpleCallBack.get().close(mId);
        }
    }

    /**
     * 错误回调
     *
     * @param data
     */
    public void resultError(String data) {
        if (mCmdClinetSimpleCallBack != null && mCmdClinetSimpleCallBack.get() != null) {
            mCmdClinetSimpleCallBack.get().error(mId, data);
        }
    }

    public void resultSuccess(String data) {
        if (mCmdClinetSimpleCallBack != null && mCmdClinetSimpleCallBack.get() != null) {
            mCmdClinetSimpleCallBack.get().success(mId, data);
        }
    }

    /**
     * 发起连接
     *
     * @param url 要发送的url
     * @param connectUrl 要连接的url
     * @param isProxy  是否是代理地址
     * @param data    需要发送的数据
     */
    public void req(String url, String connectUrl, boolean isProxy, String data, CmdClinetSimpleCallBack mSleepCallBack) {
        MLog.dCmd(url + "开始连接 CmdClinetSimpleModel");
        mAddress = url;
        mSendData = data;
        mConnectData = connectUrl;
        this.isProxy = isProxy;
        // Each req replaces the previous listener with a new weak reference.
        mCmdClinetSimpleCallBack = new WeakReference<>(mSleepCallBack);
        mSocketClitetModel = new SocketClitetModel();
        mSocketClitetModel.init();
        // A fresh socket model is built for each request, with automatic heartbeat off and an
        // empty heartbeat payload.
        mSocketClitetModel.setAutionHeart(false);
        mSocketClitetModel.setHeartData("");
        mSocketClitetModel.setLife(mConnectLifeCallBack);
        mSocketClitetModel.connect(url);
    }

}
