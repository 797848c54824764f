/*
 * Keeps one process-wide registry of CmdClientModel connections keyed by a "host:port" string.
 * createCmdClientModel builds, names and connects a model under that key, registering one callback
 * on it and destroying any model already there. The lookup, send and destroy methods then find the
 * model by the same key. A key that is not registered makes these calls return null or do nothing.
 */
package com.base.cmd.connect.client;

import java.util.HashMap;
import java.util.Map;

public class CmdClientManager {
    private Map<String, CmdClientModel> mCmdClientModels;

    /**
     * Volatile so that threads skipping the synchronized block in getInstance still see a fully
     * constructed instance.
     */
    private static volatile CmdClientManager manager;

    private CmdClientManager() {
        mCmdClientModels = new HashMap<>();
    }

    public static CmdClientManager getInstance() {
        if (manager == null) {
            synchronized (CmdClientManager.class) {//取得锁，防止多线程创建
                if (manager == null) {
                    manager = new CmdClientManager();
                }
            }
        }
        return manager;

    }

    private String ip(String url) {
        String[] urls = url.split(":");
        if (urls.length == 2) {
            return urls[0];
        }
        return "";
    }

    private int port(String url) {
        try {
            String[] urls = url.split(":");
            if (urls.length == 2) {
                return Integer.valueOf(urls[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public void createCmdClientModel(String url, Object callBack) {
        if (mCmdClientModels == null) {
            return;
        }
        // A second create with the same url destroys the earlier model before the new one connects
        // to the same address.
        CmdClientModel previous = mCmdClientModels.remove(url);
        if (previous != null) previous.onDestroy();
        CmdClientModel cmdClientModel = new CmdClientModel();
        cmdClientModel.init();
        cmdClientModel.setId(url + "_main");
        cmdClientModel.registerCallBack(callBack);
        // Registered before it connects: a connection that comes up at once finds it for its
        // handshake.
        mCmdClientModels.put(url, cmdClientModel);
        cmdClientModel.connect(ip(url), port(url));
    }


    public CmdClientModel getCmdClientModel(String url) {
        if (mCmdClientModels == null) {
            return null;
        }
        CmdClientModel cmdClientModel = mCmdClientModels.get(url);

        return cmdClientModel;
    }

    public void onDestoryCmdClientModel(String url) {
        if (mCmdClientModels == null) {
            return;
        }
        CmdClientModel cmdClientModel = mCmdClientModels.remove(url);
        if (cmdClientModel != null) {
            cmdClientModel.onDestroy();
        }

    }

    /**
     * A send to a key with no model is dropped without notice.
     */
    public void send(String url, String data) {
        CmdClientModel cmdClientModel = getCmdClientModel(url);

        if (cmdClientModel == null) {
            return;
        }
        cmdClientModel.send(data);
    }

    public void send(String url, String data, int reqId) {
        CmdClientModel cmdClientModel = getCmdClientModel(url);
        if (cmdClientModel == null) {
            return;
        }
        cmdClientModel.send(data, reqId);

    }

}
