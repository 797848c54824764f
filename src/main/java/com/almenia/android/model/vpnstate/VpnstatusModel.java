/*
 * Fetches VPN status once per tag over a command client and passes the numeric status to the tag's
 * ScreenCapCallBack. register keeps a VpnstatusInfo per tag and starts a request only when no
 * client is active for that tag. The shared mClinetCallBack handles the replies. A reply, error or
 * server disconnect destroys the client through unregister1 but keeps the callback, so refreshAll
 * can later start a new request for every tag that still has a callback. unregister drops both
 * callback and client, and clearMaps destroys all clients and forgets every tag.
 */
package com.almenia.android.model.vpnstate;

import android.text.TextUtils;

import com.base.cmd.connect.client.CmdClinetSimpleMoreCallBack;
import com.base.cmd.connect.client.CmdClinetSimpleVpnModel;
import com.base.cmd.data.CmdWrapModel;
import com.base.cmd.data.resp.CmdVpnstatusRespInfo;
import com.evtedex.commcon.manager.TokensManager;
import com.evtedex.utils.JsonUtil;
import com.almenia.android.model.screencap.ScreenCapCallBack;
import com.almenia.android.ui.function.yunphone.YunPhoneInfoActivity;
import com.almenia.data.bean.resp.AgentInfo;

import com.lib.base.manager.ActivityStack;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VpnstatusModel {
    private static volatile VpnstatusModel manager;
    /**
     * Keyed by tag. Tags are also parsed with Long.valueOf to look up tokens, so they must be
     * numeric strings. Entries outlive unregister, which only nulls their fields.
     */
    private final Map<String, VpnstatusInfo> mVpnstatusMaps = new HashMap<>();

    /**
     * Builds a request with no payload, only the access token.
     */
    private String createVpnstatus(String accessToken) {
        return CmdWrapModel.createCmdWrapReqInfoForStr(100060, null, accessToken);
    }

    public static VpnstatusModel getInstance() {
        if (manager == null) {
            synchronized (VpnstatusModel.class) {
                if (manager == null) {
                    manager = new VpnstatusModel();
                }
            }
        }
        return manager;
    }

    public void init() {

    }

    /**
     * Destroys each client before clearing. onDestory clears the map without destroying clients.
     */
    public void clearMaps() {
        if (mVpnstatusMaps != null) {
            Set<Map.Entry<String, VpnstatusInfo>> entrySet = mVpnstatusMaps.entrySet();
            for (Map.Entry<String, VpnstatusInfo> entry : entrySet) {
                if (entry != null) {
                    VpnstatusInfo info = entry.getValue();
                    if (info != null) {
                        info.mCallBack = null;
                        if (info != null && info.mClinetModel != null) {
                            info.mClinetModel.onDestory();
                            info.mClinetModel = null;
                        }
                    }
                }
            }
            mVpnstatusMaps.clear();
        }
    }

    public void onDestory() {
        if (mVpnstatusMaps != null) {
            mVpnstatusMaps.clear();
        }
    }

    /**
     * Does nothing while YunPhoneInfoActivity is on top, compared by simple class name. Exceptions
     * are printed and swallowed.
     */
    public void refreshAll() {
        try {
            if (ActivityStack.getInstance().currentActivity() != null) {
                if (ActivityStack.getInstance().currentActivity().getClass().getSimpleName().equals(YunPhoneInfoActivity.class.getSimpleName())) {
                    return;
                }
            }
            if (mVpnstatusMaps != null) {
                Set<Map.Entry<String, VpnstatusInfo>> entrySet = mVpnstatusMaps.entrySet();
                for (Map.Entry<String, VpnstatusInfo> entry : entrySet) {
                    if (entry != null) {
                        VpnstatusInfo info = entry.getValue();
                        if (info != null) {
                            if (info.mCallBack != null && info.mClinetModel == null) {
                                // The entry already exists, so register only updates its fields
                                // and never modifies the entry set while it is being iterated.
                                register(entry.getKey(), info.url, info.mCallBack);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void register(String tag, AgentInfo url, ScreenCapCallBack callBack) {
        register(tag, url, callBack, false);
    }

    /**
     * Keeps the entry, so a later register or refresh reuses the stored agent address.
     */
    public void unregister(String tag) {
        if (mVpnstatusMaps != null) {
            VpnstatusInfo info = mVpnstatusMaps.get(tag);
            if (info != null) {
                info.mCallBack = null;
                if (info.mClinetModel != null) {
                    info.mClinetModel.onDestory();
                    info.mClinetModel = null;
                }
            }
        }
    }

    /**
     * Ends the request but keeps the callback, leaving the tag eligible for refreshAll.
     */
    public void unregister1(String tag) {
        if (mVpnstatusMaps != null) {
            VpnstatusInfo info = mVpnstatusMaps.get(tag);
            if (info != null) {
                if (info.mClinetModel != null) {
                    info.mClinetModel.onDestory();
                    info.mClinetModel = null;
                }
            }
        }
    }

    /**
     * info.url is set only when the entry is first created. Later calls use their own url for the
     * request, but refreshAll keeps using the first one.
     */
    public void register(String tag, AgentInfo url, ScreenCapCallBack callBack, boolean isForce) {
        if (mVpnstatusMaps != null) {
            VpnstatusInfo info = mVpnstatusMaps.get(tag);
            if (info == null) {
                info = new VpnstatusInfo();
                info.url = url;
                mVpnstatusMaps.put(tag, info);
            }
            setVpnstatusInfo(tag, url, info, callBack, isForce);
        }
    }

    private void setVpnstatusInfo(String tag, AgentInfo url, VpnstatusInfo vpnstatusInfo, ScreenCapCallBack callBack, boolean isForce) {
        // The callback is replaced even while a request is in flight, so the reply reaches the
        // newest callback.
        vpnstatusInfo.mCallBack = callBack;

        // Allows at most one client per tag. A repeat register during an active request sends
        // nothing.
        if (vpnstatusInfo.mClinetModel == null) {
            vpnstatusInfo.mClinetModel = new CmdClinetSimpleVpnModel();
            // Uses the tag's access token when TokensManager has one, and an empty string
            // otherwise. A non-numeric tag makes Long.valueOf throw.
            vpnstatusInfo.mClinetModel.req(tag, url.getMsgUrl(),
                    url.getLocalMsgUrl(),
                    url.isProxy(), createVpnstatus(TokensManager.getInstance().getTokenObject(Long.valueOf(tag)) != null?TokensManager.getInstance().getTokenObject(Long.valueOf(tag)).AccessToken:""),
                    mClinetCallBack);
        }
    }

    /**
     * 获取监控回调
     */
    private final CmdClinetSimpleMoreCallBack mClinetCallBack = new CmdClinetSimpleMoreCallBack() {

        @Override
        public void response(String tag, String cmdStr, int cmdCode) {
            // Every reply ends the request first, so a fresh request later needs register or
            // refreshAll.
            unregister1(tag);

            switch (cmdCode) {
                case 100060://获取VPN状态
                    VpnstatusInfo info = mVpnstatusMaps.get(tag);
                    if (info != null) {
                        if (info.mCallBack != null) {
                            CmdVpnstatusRespInfo cmdVpnstatusRespInfo = JsonUtil.parsData(cmdStr, CmdVpnstatusRespInfo.class);
                            if (cmdVpnstatusRespInfo != null) {
                                if (!TextUtils.isEmpty(cmdVpnstatusRespInfo.vpnstatus)) {
                                    // A vpnstatus that is not an integer makes parseInt throw
                                    // inside this callback.
                                    info.mCallBack.updateVPNState(Integer.parseInt(cmdVpnstatusRespInfo.vpnstatus));
                                }
                            }
                        }
                    }
                    break;

            }
        }

        @Override
        public void disconnectForServer(String tag) {
            // Treated like a reply: the client is destroyed and the callback is kept.
            unregister1(tag);
        }

        /**
         * 断开连接
         */
        @Override
        public void close(String tag) {


        }

        /**
         * 连接服务器成功
         */
        @Override
        public void success(String tag) {


        }

        /**
         * 连接出错
         */
        @Override
        public void error(String tag, String msg) {
            // The client is destroyed and no status is reported, so the callback waits for a later
            // refresh.
            unregister1(tag);
        }
    };
}
