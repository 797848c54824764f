/*
 * Wraps a SocketClitetModel that sends its own heartbeat command (cmdType 100022), and dispatches
 * its events and parsed responses to registered callback objects, as CmdClientMediaModel does but
 * with codes 999999 to 999996. It also tracks in isSuccess whether the connection counts as up.
 * After setServerHeart(true), the 999999 report is held back from socket success until the first
 * heartbeat reply arrives. init must come before connect, send and registerCallBack, which do
 * nothing while the socket or map is null.
 */
package com.base.cmd.connect.client;

import com.base.cmd.CmdAnnotationHelp;
import com.base.cmd.data.CmdWrapModel;
import com.base.cmd.data.resp.CmdWrapRespInfo;
import com.evtedex.socket.client.ConnectLifeCallBack;
import com.evtedex.socket.client.SocketClitetModel;
import com.evtedex.utils.DateUtil;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.ThreadPoolManager;
import com.evtedex.utils.log.MLog;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CmdClientModel {

    /**
     * Starts true and is not reassigned here, so whether success waits for a heartbeat depends
     * only on isServerHeart.
     */
    private boolean isHeart = true;
    /**
     * Volatile because it is written in lifecycle callbacks and pool tasks and read through
     * isSuccess().
     */
    private volatile boolean isSuccess = false;
    private String mId;
    private Set<Integer> mCmdReqIds;
    private SocketClitetModel mSocketClitetModel;
    private HashMap<String, Object> mCallBacks;
    /**
     * Read when the socket reports success, so it must be set before then for 999999 to be held
     * back.
     */
    private boolean isServerHeart;

    private final ConnectLifeCallBack mConnectLifeCallBack = new ConnectLifeCallBack() {
        @Override
        public void success() {
            //同时开启自己和服务器的心跳时，等收到心跳再通知连接成功
            if (isServerHeart && isHeart) {

            } else {
                isSuccess = true;
                dispath(999999, new CmdStateRespInfo(true, 0, 0, mId), "");
            }

        }

        @Override
        public void response(String data) {

            responseData(data);
        }

        // Dispatches before clearing isSuccess, so callbacks handling 999998 still read the old
        // value. After the reset, the next heartbeat reply can report 999999 again; error and
        // disconnectForServer follow the same order.
        @Override
        public void close() {
            dispath(999998, new CmdStateRespInfo(true, 0, 0, mId), "");
            isSuccess = false;
        }

        @Override
        public void error(String msg) {
            dispath(999997, new CmdStateRespInfo(true, 0, 0, mId), msg);
            isSuccess = false;
        }

        @Override
        public void disconnectForServer(String msg) {
            dispath(999996, new CmdStateRespInfo(true, 0, 0, mId), msg);
            isSuccess = false;
        }
    };

    /**
     * Reads the field once and copies it under the lock. If onDestroy runs meanwhile, the copy is
     * either full or empty, and the callbacks then run outside the lock.
     */
    private void dispath(int cmdCode, CmdStateRespInfo cmdStateRespInfo, String data) {
        HashMap<String, Object> callBacks = mCallBacks;
        if (callBacks != null) {
            Map<String, Object> snapshot;
            synchronized (this) {
                snapshot = new HashMap<>(callBacks);
            }

            for (Map.Entry<String, Object> entry : snapshot.entrySet()) {
                Object obj = entry.getValue();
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
                if (cmdWrapRespInfo.cmdType == 100022) {                   //心跳
                    //都准备好了
                    boolean first;
                    // The check and the set share one lock, so two heartbeat tasks on the pool
                    // cannot both pass. Trace with server heartbeat on: the socket connects and
                    // success() stays silent; the first reply finds isSuccess false, sets it and
                    // dispatches 999999; later replies see true and return; after close clears the
                    // flag, the next reply reports 999999 again.
                    synchronized (CmdClientModel.this) {
                        first = isServerHeart && isHeart && !isSuccess;
                        if (first) {
                            isSuccess = true;
                        }
                    }
                    if (first) {
                        // isSuccess is set before dispatch, so callbacks see true during this
                        // 999999, as in success().
                        dispath(999999, new CmdStateRespInfo(true, 0, 0, mId), "");
                    }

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
        MLog.dCmd(ip + ":" + port + "开始连接");
        if (mSocketClitetModel != null) {
            mSocketClitetModel.connect(ip, port, true);
        }

    }

    public void connect(String url) {
        MLog.dCmd(url + "开始连接");
        if (mSocketClitetModel != null) {
            mSocketClitetModel.connect(url, false);
        }

    }

    public String getId() {
        return mId;
    }

    public void init() {
        mCallBacks = new HashMap<>();
        mCmdReqIds = new HashSet<>();
        mSocketClitetModel = new SocketClitetModel();
        mSocketClitetModel.init();
        mSocketClitetModel.setAutionHeart(isHeart);
        // The heartbeat payload is a request string built for cmdType 100022, the same type
        // responseData treats as a heartbeat.
        String data = CmdWrapModel.createCmdWrapReqInfoForStr(100022);
        mSocketClitetModel.setHeartData(data);
        mSocketClitetModel.setLife(mConnectLifeCallBack);

    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Uses the same teardown order and locking as CmdClientMediaModel; isSuccess is left as it
     * was.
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
     * Callbacks are keyed by class name: registering two objects of one class keeps only the later
     * one, and unregisterCallBack removes by class, not by identity.
     */
    public void registerCallBack(Object callBack) {
        synchronized (this) {
            if (mCallBacks != null) {
                mCallBacks.put(callBack.getClass().getName(), callBack);
            }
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

    public void setServerHeart(boolean isServerHeart) {
        this.isServerHeart = isServerHeart;
    }

    public void unregisterCallBack(Object callBack) {
        synchronized (this) {
            if (mCallBacks != null) {
                mCallBacks.remove(callBack.getClass().getName());
            }
        }
    }


    private void error(String data) {
    }

    //请求标记
    public void send(String data, int reqid) {
        // Adds reqid to the id set, then sends as send(String) does.
        if (mCmdReqIds != null) {
            mCmdReqIds.add(reqid);
        }
        if (mSocketClitetModel != null) {
            mSocketClitetModel.send(data);
        }
    }

}
