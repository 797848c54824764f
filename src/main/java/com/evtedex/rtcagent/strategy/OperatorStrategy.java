/*
 * Picks an agent by the client's ISP type. The first entry whose Type equals it wins; failing
 * that, the first entry of type 2; failing that, the list's first entry. An empty list gives null.
 */
package com.evtedex.rtcagent.strategy;

import com.evtedex.rtcagent.RtcAgentManager;
import com.evtedex.rtcagent.bean.ClientNetInfo;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.bean.resp.AgentWebInfo;

import java.util.List;

public class OperatorStrategy implements AgentStrategy {

    @Override
    public AgentInfo getAgentInfo(List<AgentWebInfo> data) {
        ClientNetInfo clientNetInfo = RtcAgentManager.getInstance().getClientNetInfo();
        AgentWebInfo agentInfo0 = null;
        for (AgentWebInfo info : data) {
            // An exact match stops the loop. A type-2 entry met earlier is kept only as the
            // fallback.
            if (clientNetInfo.ispType == info.Type) {
                agentInfo0 = info;
                break;
            } else if (info.Type == 2) {
                if (agentInfo0 == null)
                    agentInfo0 = info;
            }
        }
        AgentInfo agentInfo = null;
        if (!data.isEmpty() && agentInfo0 == null)
            agentInfo = new AgentInfo((data.get(0)));
        else if (agentInfo0 != null)
            agentInfo = new AgentInfo(agentInfo0);
        return agentInfo;
    }
}
