/*
 * Keeps ping results for agent IPs and hands agent selection to one of two WebRtcAgent instances
 * picked by AgentType. IPs passed to addWebRtcAgents are queued on a shared PingTask that runs on
 * an IO thread. The task pings each queued IP, stores the result in mAgentIPMaps and pushes it to
 * every PingCallBackImpl bound to that IP through mPingHashCodeMaps. init registers a connectivity
 * listener, and each connect event fetches client network details again. switchNetWork then points
 * mAgentIPMaps at the result map kept for the client's query value and re-pings the known IPs. The
 * task queue is guarded by the class lock and the callback maps by mPingHashCodeMaps.
 */
package com.evtedex.rtcagent;

import android.text.TextUtils;
import android.util.ArraySet;

import com.blankj.utilcode.util.NetworkUtils;
import com.evtedex.rtcagent.bean.ClientAgentIPBean;
import com.evtedex.rtcagent.bean.ClientNetInfo;
import com.evtedex.rtcagent.bean.PingInfo;
import com.evtedex.rtcagent.callback.OnNetworkStatusChangedListener;
import com.evtedex.rtcagent.callback.PingCallBack;
import com.evtedex.rtcagent.callback.PingCallBackImpl;
import com.evtedex.rtcagent.utils.OnNetworkResponseListener;
import com.evtedex.rtcagent.utils.PingUtils;
import com.evtedex.utils.QueueHelp;
import com.evtedex.utils.log.MLog;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.bean.resp.AgentWebInfo;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RtcAgentManager {
    public enum AgentType {
        WebRtc,
        Control
    };

    /**
     * The one task that receives queued IPs. It is replaced only after it has drained its queue
     * (isSuccess), so IPs added while it runs join its queue.
     */
    private PingTask mPingTask;
    /**
     * Keyed by the client's query value, each entry holds that network's ping map and its creation
     * time. Returning to an earlier network reuses its results until the entry reports a timeout.
     */
    private final Map<String, ClientAgentIPBean> mClientAgentIPs = new HashMap<>();

    private final List<OnNetworkStatusChangedListener> mOnNetworkStatusChangedListeners = new ArrayList<>();

    private final WebRtcAgent mControlAgent = new WebRtcAgent(AgentType.Control);

    private final WebRtcAgent mWebRtcAgent = new WebRtcAgent(AgentType.WebRtc);
    /**
     * Ping results for the current network, keyed by IP. switchNetWork replaces the reference, so
     * a map obtained earlier from getAgentIPMaps can belong to a previous network. It is
     * concurrent because the ping thread writes to it while callers read it.
     */
    private Map<String, PingInfo> mAgentIPMaps = new ConcurrentHashMap<>();
    /**
     * Every IP ever queued through addWebRtcAgents. switchNetWork queues the whole set again when
     * the network changes.
     */
    private final Set<String> mAllIPSets = new ArraySet<>();
     /**
      * Stays -1 until the first connect event; after that it holds 1 for Wi-Fi, 2 for mobile data
      * or 3 for anything else, as set in onConnected.
      */
     private int mNetworkType = -1;
    private ClientNetInfo mClientNetInfo = ClientNetInfo.createDefault();

    private static volatile RtcAgentManager manager;

    private final OnNetworkResponseListener mNetworkResponseListener = info -> onClientNetInfoReceived(info);

    /**
     * Double-checked lazy singleton. The volatile field publishes the built instance to other
     * threads, and the local copy saves a second volatile read once the instance exists.
     */
    public static RtcAgentManager getInstance() {
        RtcAgentManager rtcAgentManager = manager;
        if (rtcAgentManager == null){
            synchronized (RtcAgentManager.class) {
                rtcAgentManager = manager;
                if (manager == null) {
                    rtcAgentManager = new RtcAgentManager();
                    manager = rtcAgentManager;
                }
            };
        }
        return rtcAgentManager;
    }

    /**
     * Any type other than WebRtc, including null, maps to the control agent.
     */
    private WebRtcAgent getRtcAgent(AgentType agentType) {
        if (agentType == AgentType.WebRtc) {
            return mWebRtcAgent;
        }
        return mControlAgent;
    }

    /**
     * 初始化网络类型变化
     */
    private void initNetWorkType() {
        PingUtils.getIpDetails(mNetworkResponseListener);
    }

    /**
     * switchNetWork must run before the assignment, because it compares the new query value with
     * the previous mClientNetInfo to skip a network that has not changed.
     */
    private void onClientNetInfoReceived(ClientNetInfo info) {
        switchNetWork(info);
        mClientNetInfo = info;
    }

    public void onNetworkStatusChangedWIFI() {
        for (OnNetworkStatusChangedListener onNetworkStatusChangedListener : mOnNetworkStatusChangedListeners) {
            onNetworkStatusChangedListener.onConnectedWIFI();
        }
    }

    public void onNetworkStatusChangedMobile() {
        for (OnNetworkStatusChangedListener onNetworkStatusChangedListener : mOnNetworkStatusChangedListeners) {
            onNetworkStatusChangedListener.onConnectedMobile();
        }
    }


    /**
     * Skips empty IPs and IPs that already have an entry in the current map. For a list of A
     * (already pinged), B and an empty IP, only B is queued and added to mAllIPSets.
     */
    private void startRequestPing(List<AgentWebInfo> webRtcAgentInfoList) {
        Set<String> tempUrls = new ArraySet<>();
        for (AgentWebInfo webRtcAgentInfo : webRtcAgentInfoList) {
            if (TextUtils.isEmpty(webRtcAgentInfo.Ip)) continue;

            if (mAgentIPMaps.containsKey(webRtcAgentInfo.Ip)) {
                continue;
            }
            tempUrls.add(webRtcAgentInfo.Ip);
        }
        mAllIPSets.addAll(tempUrls);
        requestPing(tempUrls, false);
    }

    private void requestPing(Set<String> tempUrls, boolean isForce) {

        if (tempUrls == null || tempUrls.isEmpty()) {
            return;
        }
        createTask(isForce,tempUrls);


    }
    /**
     * Holds the class lock that doInBackground also takes while polling. An IP therefore either
     * reaches the running loop or finds the task drained and gets a new task. The force flag is
     * set on the shared task, so it applies to every IP still in its queue.
     */
    private void createTask(boolean isForce, Set<String> tempUrls ) {
        synchronized (RtcAgentManager.class) {
            if (mPingTask == null || mPingTask.isSuccess) {
                mPingTask = new PingTask();
            }
            mPingTask.setForce(isForce);
            mPingTask.addUrls(tempUrls);
            ThreadUtils.executeByIo(mPingTask);
        }
    }

    private void requestPing(String url, boolean isForce) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        createTask(isForce, url);
        mPingTask.addUrl(url);
    }

    private void createTask(boolean isForce, String url) {
        synchronized (RtcAgentManager.class) {
            if (mPingTask == null || mPingTask.isSuccess) {
                mPingTask = new PingTask();
            }
            mPingTask.setForce(isForce);
            mPingTask.addUrl(url);
            ThreadUtils.executeByIo(mPingTask);
        }
    }

    /**
     * Null is ignored, but the same listener can be added twice and is then notified twice.
     */
    public void addNetworkStatusChangedListener(OnNetworkStatusChangedListener listener) {
        if (listener == null) return;
        mOnNetworkStatusChangedListeners.add(listener);
    }

    public void removeNetworkStatusChangedListener(OnNetworkStatusChangedListener listener) {
        if (listener == null) return;
        mOnNetworkStatusChangedListeners.remove(listener);
    }

    public void addWebRtcAgents(List<AgentWebInfo> webRtcAgentInfoList) {
        startRequestPing(webRtcAgentInfoList);
    }

    /**
     * Returns null while either switch of the selected agent is off or when agentUrls is null.
     */
    public AgentInfo getRtcAgentInfo(AgentType agentType,List<AgentWebInfo> agentUrls) {
        return getRtcAgent(agentType).getAgentInfo(agentUrls);
    }

    public AgentInfo getOperatorAgentInfo(AgentType agentType, List<AgentWebInfo> agentUrls) {
        return getRtcAgent(agentType).getBestOperator(agentUrls);
    }
    public AgentInfo getOperatorAgentInfoWithSwitch(AgentType agentType, List<AgentWebInfo> agentUrls) {
        return getRtcAgent(agentType).getBestOperatorFirst(agentUrls);
    }

    /**
     * Only unregisters the connectivity listener; the queued pings, the callbacks and the stored
     * results stay in place.
     */
    public void destory() {
        NetworkUtils.unregisterNetworkStatusChangedListener(onNetworkStatusChangedListener);
    }

    public Map<String, PingInfo> getAgentIPMaps() {
        return mAgentIPMaps;
    }

    public ClientNetInfo getClientNetInfo() {
        return mClientNetInfo;
    }

    /**
     * The guard keeps repeated init calls from registering the listener twice. The details fetch
     * reaches switchNetWork through mNetworkResponseListener.
     */
    public void init() {
        if(!NetworkUtils.isRegisteredNetworkStatusChangedListener(onNetworkStatusChangedListener)) {
            NetworkUtils.registerNetworkStatusChangedListener(onNetworkStatusChangedListener);
        }
        initNetWorkType();
    }

    public NetworkUtils.OnNetworkStatusChangedListener onNetworkStatusChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            MLog.d("networkType:" + networkType.name());
            int currentType;
            if (NetworkUtils.isWifiConnected()) {
                currentType = 1;
            } else if (NetworkUtils.isMobileData()) {
                currentType = 2;
            } else currentType = 3;
            // The first event only records the type. A later change notifies mobile listeners for
            // 2 and Wi-Fi listeners for 1 or 3; for example, Wi-Fi followed by mobile goes -1→1,
            // then 2≠1 calls onNetworkStatusChangedMobile.
            if (mNetworkType == -1) {
                mNetworkType = currentType;
            } else if (currentType != mNetworkType) {
                if (currentType == 2) {
                    onNetworkStatusChangedMobile();
                } else {
                    onNetworkStatusChangedWIFI();
                }
                mNetworkType = currentType;
            }
            // Runs on every connect event, even when the type is unchanged; switchNetWork returns
            // early when the query value matches.
            initNetWorkType();

        }

        @Override
        public void onDisconnected() {

        }
    };


    public void setAgentAllSwitch(AgentType type,boolean isOpen) {
        MLog.eTag("setAgentAllSwitch type:"+type+"  openCode:"+isOpen);
        getRtcAgent(type).setAgentAllSwitch(isOpen);
    }

    public void setSwitch(AgentType type,boolean isOpen) {
        getRtcAgent(type).setSwitch(isOpen);
    }

    /**
     * Runs on an IO thread until its queue is empty. isSuccess then marks the task as finished for
     * createTask.
     */
    public class PingTask extends ThreadUtils.SimpleTask<Boolean> {
        public QueueHelp<String> urls = new QueueHelp<>();
        private boolean isSuccess = false;
        private boolean isForce = false;

        private PingTask() {

        }

        public void addUrl(String url) {
            urls.put(url);
        }

        public void addUrls(Set<String> tempUrls) {
            for (String url: tempUrls) {
                urls.put(url);
            }
        }

        @Override
        public void cancel() {
            super.cancel();
            isForce = false;
        }

        public boolean isSuccess() {
            return isSuccess;
        }

        public void setForce(boolean force) {
            isForce = force;
        }

        @Override
        public Boolean doInBackground() {
            while (!isSuccess) {
                String poll;
                synchronized (RtcAgentManager.class) {
                    poll = urls.poll();
                    // An empty poll ends the loop. Setting isSuccess under the lock makes any
                    // later createTask build a new task instead of adding to this drained one.
                    if (TextUtils.isEmpty(poll)) {
                        isSuccess = true;
                        continue;
                    }
                }
                PingInfo lastPingInfo = mAgentIPMaps.get(poll);
                // An IP whose stored result has a positive code is not pinged again unless the
                // task is forced.
                if (lastPingInfo!= null && lastPingInfo.code > 0 && !isForce) {
                    continue;
                }
                PingInfo execPing = PingUtils.ping(poll, 3);
                mAgentIPMaps.put(poll, execPing);

                // Callbacks run on the ping thread while the lock is held. Every wrapper whose
                // hash is bound to this IP receives the new result.
                synchronized (mPingHashCodeMaps) {
                    if (mPingHashCodeMaps.containsKey(poll)) {
                        List<Integer> hashCodes = mPingHashCodeMaps.get(poll);
                        if (hashCodes!= null && !hashCodes.isEmpty()) {

                            for (Integer hashCode : hashCodes) {
                                PingCallBackImpl pingCallBackImpl = pingCallBackMaps.get(hashCode);
                                if (pingCallBackImpl != null) {
                                    pingCallBackImpl.onValue(execPing);
                                }
                            }
                        }
                    }
                }
            }
            return isSuccess;
        }

        /**
         * Clears force so that the next non-forced request does not inherit it.
         */
        @Override
        public void onSuccess(Boolean result) {
            isSuccess = result;
            isForce = false;
        }
    }

    /**
     * Keyed by callback.hashCode(). Two callbacks with equal hash codes share one entry, so the
     * second registration reuses the first wrapper and its URL list.
     */
    private final Map<Integer, PingCallBackImpl> pingCallBackMaps = new HashMap<>();

    private final Map<String, List<Integer>> mPingHashCodeMaps = new HashMap<>();

    public void registerPingCallback( List<AgentWebInfo> urlList, PingCallBack callback) {
        registerPingCallback(urlList, false, callback);
    }

    /**
     * Creates the wrapper once per hash and binds it to its IPs under the map lock. It then seeds
     * the wrapper with the current results and, when forced, re-pings the wrapper's IPs.
     */
    public void registerPingCallback(List<AgentWebInfo> urlList, boolean isForce, PingCallBack callback) {
        if (callback == null) return;
        int hashCode = callback.hashCode();
        PingCallBackImpl pingCallBackImpl;
        synchronized (mPingHashCodeMaps) {
            if (!pingCallBackMaps.containsKey(hashCode)) {
                pingCallBackImpl = new PingCallBackImpl(urlList,callback);
                pingCallBackMaps.put(hashCode,pingCallBackImpl);
            } else {
                pingCallBackImpl = pingCallBackMaps.get(hashCode);
            }
            if (pingCallBackImpl == null) return;
            pingCallBackImpl.bindUrl(mPingHashCodeMaps);
        }
        pingCallBackImpl.initPingValue(mAgentIPMaps);
        if (isForce)
            requestPing(pingCallBackImpl.getIPSets(),true);
    }

    /**
     * Removes the wrapper, drops its IP bindings and clears it, all under the same lock that the
     * ping loop uses to deliver results.
     */
    public void unregisterPingCallback(PingCallBack callback) {
        if (callback == null) return;
        synchronized (mPingHashCodeMaps) {
            PingCallBackImpl pingCallBackImpl = pingCallBackMaps.remove(callback.hashCode());
            if (pingCallBackImpl != null) {
                pingCallBackImpl.unbindUrl(mPingHashCodeMaps);
                pingCallBackImpl.clear();
            }
        }
    }

    /**
     * There are three cases. For a known, unexpired network, its map is reused and only IPs
     * without a positive code are pinged. For an expired network, a fresh map is made and every
     * known IP is force-pinged. For a new network, an empty map is stored and every known IP is
     * pinged.
     */
    public void switchNetWork(ClientNetInfo clientNetInfo) {
        if (clientNetInfo == null) return;

        String queryIp = clientNetInfo.query;
        if (TextUtils.isEmpty(queryIp)) return;
        if (mClientNetInfo!= null && queryIp.equals(mClientNetInfo.query)) return;
        ClientAgentIPBean clientAgentIPBean = mClientAgentIPs.get(queryIp);
        if (clientAgentIPBean != null) {
            if (!clientAgentIPBean.isTimeout()) {
                mAgentIPMaps = clientAgentIPBean.queryMaps;
                requestPing(mAllIPSets,false);
            } else {
                clientAgentIPBean.queryMaps = new ConcurrentHashMap<>();
                clientAgentIPBean.createTime = System.currentTimeMillis();
                mAgentIPMaps = clientAgentIPBean.queryMaps;
                requestPing(mAllIPSets,!mAllIPSets.isEmpty());
            }
        } else {
            ConcurrentHashMap<String,PingInfo> allPingUrls = new ConcurrentHashMap<>();
            ClientAgentIPBean clientAgentIPBeanTemp = new ClientAgentIPBean();
            clientAgentIPBeanTemp.queryMaps = allPingUrls;
            clientAgentIPBeanTemp.createTime = System.currentTimeMillis();
            mClientAgentIPs.put(queryIp,clientAgentIPBeanTemp);
            mAgentIPMaps = allPingUrls;
            if (!mAllIPSets.isEmpty())
                requestPing(mAllIPSets,false);
        }

        // Recorded here as well, so the early-return check also works for direct callers.
        mClientNetInfo = clientNetInfo;
    }

}
