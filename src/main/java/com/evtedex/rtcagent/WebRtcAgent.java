/*
 * Selects an agent for one AgentType by delegating to an AgentStrategy, PriorityIPStrategy by
 * default. Selection works only while both switches are on; isAgentAllSwitch starts false, so
 * every lookup returns null until setAgentAllSwitch(true). All four public lookup methods share
 * the same guard and make the same strategy call. getBestUrl ranks entries by ping averages, and
 * getSortLists orders them by the Type field.
 */
package com.evtedex.rtcagent;

import com.evtedex.rtcagent.bean.PingInfo;
import com.evtedex.rtcagent.strategy.AgentStrategy;
import com.evtedex.rtcagent.strategy.PriorityIPStrategy;
import com.evtedex.utils.log.MLog;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.bean.resp.AgentWebInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WebRtcAgent {
    private RtcAgentManager.AgentType agentType;
    /**
     * A per-agent switch that is on by default; isSwitch() requires it together with the global
     * switch.
     */
    private boolean isSwitch = true;
    private boolean isAgentAllSwitch = false;
    /**
     * Compared with AgentWebInfo.Type in getSortLists; -1 selects the grouped ordering.
     */
    private int mNetType;
    private AgentStrategy mCurrentStratey = new PriorityIPStrategy();

    public WebRtcAgent(RtcAgentManager.AgentType agentType) {
        this.agentType = agentType;
    }


    public AgentInfo getAgentInfo(List<AgentWebInfo> agentUrls) {
        if (!isSwitch()) {return null;}
        if (agentUrls == null) return null;
        return mCurrentStratey.getAgentInfo(agentUrls);
    }

    public void addAgentUrls(List<AgentWebInfo> agentUrls) {
    }

    /**
     * Both flags must be true; either one set to false turns off every lookup.
     */
    public boolean isSwitch() {
        return this.isAgentAllSwitch && this.isSwitch;
    }
    /**
     * 获取最优节点
     */
    public AgentInfo getBestAgentUrl(List<AgentWebInfo> agentUrls) {
        if (!isSwitch()) {return null;}
        if (agentUrls == null) return null;
        return mCurrentStratey.getAgentInfo(agentUrls);
    }



    /**
     * 获取最优运营商节点
     */
    public AgentInfo getBestOperator(List<AgentWebInfo> agentUrls) {
        if (!isSwitch()) {return null;}
        if (agentUrls == null) return null;
        return mCurrentStratey.getAgentInfo(agentUrls);
    }

    /**
     * 切换时获取最优运营商节点
     */
    public AgentInfo getBestOperatorFirst(List<AgentWebInfo> agentUrls) {
        if (!isSwitch()) {return null;}
        if (agentUrls == null) return null;
        return mCurrentStratey.getAgentInfo(agentUrls);
    }
    public void setAgentAllSwitch(boolean isAgentAllSwitch) {
        this.isAgentAllSwitch = isAgentAllSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public void setNetType(int type) {
        mNetType = type;
    }

    /**
     * Returns the entry with the lowest average among IPs whose ping code is not -1 or -2.
     * Averages 40, 25 and none give the 25 entry. It returns null for an empty list or when no IP
     * has a usable result.
     */
    private AgentInfo getBestUrl(Map<String, PingInfo> pingMaps, List<AgentWebInfo> agentUrls) {
        AgentInfo agentInfo = null;
        int length = agentUrls.size();
        if (length > 0) {
            AgentInfo bestInfo = new AgentInfo(agentUrls.get(0));
            for (AgentWebInfo agent : agentUrls) {
                PingInfo pingInfo = pingMaps.get(agent.Ip);
                if (pingInfo != null && pingInfo.code!=-1 && pingInfo.code!=-2) {
                    MLog.eTag("AgentType:"+agentType+" 当前IP的PING值------------" + "IP:" + agent.Ip + "===>" + pingInfo);
                    // A Ping of 0 means nothing has been chosen yet, so the first usable average
                    // is always taken and later ones replace it only when they are lower.
                    if (bestInfo.Ping == 0 || pingInfo.avg < bestInfo.Ping) {
                        bestInfo.updateAgent(agent);
                        bestInfo.Ping = pingInfo.avg;
                    }
                }else {
                    MLog.eTag("AgentType:"+agentType+" 当前IP的PING值------------" + "IP:" + null + pingMaps.size());
                }
            }
            if (bestInfo.Ping == 0) {
                MLog.eTag("AgentType:"+agentType + " Ping=0");
            } else {
                agentInfo = bestInfo;
            }
        }
        return agentInfo;
    }

    /**
     * With mNetType at -1, the first entry of each of types 1, 2 and 3 leads, followed by the
     * remaining entries of types 1, 2 and 3 and then all other types. For example, types
     * [1a,1b,2,3,4] become [1a,2,3,1b,4], and the result is a new list.
     */
    private List<AgentWebInfo> getSortLists(List<AgentWebInfo> agentWebInfo) {
        if (mNetType == -1) {
            List<AgentWebInfo> agentWebInfo1 = new ArrayList<>();
            List<AgentWebInfo> agentWebInfo2 = new ArrayList<>();
            List<AgentWebInfo> agentWebInfo3 = new ArrayList<>();
            List<AgentWebInfo> agentWebInfoOther = new ArrayList<>();

            for (AgentWebInfo agentInfo : agentWebInfo) {
                if (agentInfo.Type == 1){
                    agentWebInfo1.add(agentInfo);
                }else if (agentInfo.Type == 2){
                    agentWebInfo2.add(agentInfo);
                }else if (agentInfo.Type == 3){
                    agentWebInfo3.add(agentInfo);
                }else {
                    agentWebInfoOther.add(agentInfo);
                }
            }

            List<AgentWebInfo> agentInfoList = new ArrayList<>();
            if (!agentWebInfo1.isEmpty()) {
                AgentWebInfo remove = agentWebInfo1.remove(0);
                agentInfoList.add(remove);
            }
            if (!agentWebInfo2.isEmpty()) {
                AgentWebInfo remove = agentWebInfo2.remove(0);
                agentInfoList.add(remove);
            }
            if (!agentWebInfo3.isEmpty()) {
                AgentWebInfo remove = agentWebInfo3.remove(0);
                agentInfoList.add(remove);
            }

            agentInfoList.addAll(agentWebInfo1);
            agentInfoList.addAll(agentWebInfo2);
            agentInfoList.addAll(agentWebInfo3);
            agentInfoList.addAll(agentWebInfoOther);
            return agentInfoList;
        }else {
            // Otherwise the caller's own list is sorted in place. The comparator returns -1 when
            // the first argument's Type equals mNetType and 0 in every other case.
            Collections.sort(agentWebInfo, (info, t1) -> {
                if (mNetType == info.Type) {
                    return -1;
                } else {
                    return 0;
                }
            });
        }
        return agentWebInfo;
    }
}
