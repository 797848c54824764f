/*
 * Wraps a SocketLittleClitetModel with its automatic heartbeat turned off, and fans its events out
 * to registered callback objects through CmdAnnotationHelp.cmdAnnotationProc. Connection events go
 * out as the fixed codes 999995 to 999992. Each response string is parsed in a pool task and
 * dispatched under its own cmdType. init must run first: before it and after onDestroy the socket
 * and callback map are null, so connect, send and registerCallBack do nothing.
 */
package com.base.cmd.connect.client;

import com.base.cmd.CmdAnnotationHelp;
import com.base.cmd.data.resp.CmdWrapRespInfo;
import com.evtedex.socket.client.ConnectLifeCallBack;
import com.evtedex.socket.client.SocketLittleClitetModel;
import com.evtedex.utils.DateUtil;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.ThreadPoolManager;
import com.evtedex.utils.log.MLog;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CmdClientMediaModel {

    private String mId;
    private Set<Integer> mCmdReqIds;
    private SocketLittleClitetModel mSocketClitetModel;
    private HashMap<String, Object> mCallBacks;

    /**
     * Each lifecycle event carries a success flag of true, request id 0, version 0 and this
     * model's id, in the same argument order used for responses.
     */
    private final ConnectLifeCallBack mConnectLifeCallBack = new ConnectLifeCallBack() {
        @Override
        public void success() {
            dispath(999995, new CmdStateRespInfo(true, 0, 0, mId), "");
        }

        @Override
        public void response(String data) {
            responseData(data);
        }

        @Override
        public void close() {
            dispath(999994, new CmdStateRespInfo(true, 0, 0, mId), "");
        }

        @Override
        public void error(String msg) {
            dispath(999993, new CmdStateRespInfo(true, 0, 0, mId), msg);
        }

        @Override
        public void disconnectForServer(String msg) {
            dispath(999992, new CmdStateRespInfo(true, 0, 0, mId), msg);
        }
    };

    /**
     * Copies the callbacks under the lock and calls them outside it, so a callback that registers
     * or unregisters during dispatch neither changes this pass nor blocks on the monitor. Only the
     * three reflective exceptions are caught; a runtime exception from a callback leaves this
     * method and skips the remaining callbacks.
     */
    private void dispath(int cmdCode, CmdStateRespInfo cmdStateRespInfo, String data) {
        Object[] callBacks = null;
        synchronized (this) {
            if (mCallBacks != null) {
                callBacks = mCallBacks.values().toArray();
            }
        }
        if (callBacks != null) {

            for (Object obj : callBacks) {
                if (obj != null) {

                    try {
                        CmdAnnotationHelp.cmdAnnotationProc(obj, cmdCode, cmdStateRespInfo, data);
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }

            }
        }

    }

    /**
     * Parsing and dispatch run in a task passed to ThreadPoolManager.execute. An unparsable string
     * goes to error, and a heartbeat (cmdType 100022) is dropped; neither is timed nor dispatched.
     */
    private void responseData(final String data) {
        Runnable cmdRunnable = new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                MLog.dCmd("开始执行命令=" + data + "   执行命令线程=" + Thread.currentThread().getName() + "   线程id=" + Thread.currentThread().getId());
                CmdWrapRespInfo cmdWrapRespInfo = JsonUtil.parsData(data, CmdWrapRespInfo.class);
                if (cmdWrapRespInfo == null) {
                    error(data);
                    return;
                }
                if (cmdWrapRespInfo.cmdType == 100022) {//心跳
                    return;
                }

                CmdStateRespInfo cmdStateRespInfo = new CmdStateRespInfo(cmdWrapRespInfo.isSuccess, cmdWrapRespInfo.reqid, cmdWrapRespInfo.version, mId);
                dispath(cmdWrapRespInfo.cmdType, cmdStateRespInfo, cmdWrapRespInfo.data);
                MLog.dCmd("命令处理花费时间=" + DateUtil.testDate(startTime));
            }
        };

        ThreadPoolManager.execute(cmdRunnable);
    }

    public void connect(String ip, int port) {
        if (mSocketClitetModel != null) {
            mSocketClitetModel.connect(ip, port);
        }

    }

    public String getId() {
        return mId;
    }

    public void init() {
        mCallBacks = new HashMap<>();
        mCmdReqIds = new HashSet<>();
        mSocketClitetModel = new SocketLittleClitetModel();
        mSocketClitetModel.init();
        mSocketClitetModel.setAutionHeart(false);
        mSocketClitetModel.setLife(mConnectLifeCallBack);

    }


    /**
     * Destroys the socket before dropping the callbacks. Because the map is cleared under the same
     * lock dispath copies under, a dispatch in progress has either already copied the callbacks or
     * finds none.
     */
    public void onDestroy() {
        if (mSocketClitetModel != null) {
            mSocketClitetModel.onDestory();
            mSocketClitetModel = null;
        }

        synchronized (this) {
            if (mCallBacks != null) {
                mCallBacks.clear();
                mCallBacks = null;
            }
        }
        if (mCmdReqIds != null) {
            mCmdReqIds.clear();
            mCmdReqIds = null;
        }
    }


    /**
     * Callbacks are keyed by class name, so a second object of the same class replaces the first.
     * unregisterCallBack likewise removes whatever instance of that class is stored.
     */
    public synchronized void registerCallBack(Object callBack) {
        if (mCallBacks != null) {
            mCallBacks.put(callBack.getClass().getName(), callBack);
        }
    }

    public void send(String data) {
        if (mSocketClitetModel != null) {
            mSocketClitetModel.send(data);
        }
    }

    public void setId(String id) {

        mId = id;
    }

    public synchronized void unregisterCallBack(Object callBack) {
        if (mCallBacks != null) {
            mCallBacks.remove(callBack.getClass().getName());
        }
    }

    public void send(byte[] data) {
        if (mSocketClitetModel != null) {
            mSocketClitetModel.send(data);
        }
    }

    private void error(String data) {
    }

    //请求标记
    public void send(String data, int reqid) {
        // Records reqid in the id set before sending; the data goes out as send(String) would send
        // it.
        if (mCmdReqIds != null) {
            mCmdReqIds.add(reqid);
        }
        if (mSocketClitetModel != null) {
            mSocketClitetModel.send(data);
        }
    }
}
