/*
 * Picks the agent with the lowest average ping from the manager's recorded results, starting from
 * the list's first entry. It falls back to the operator-based choice when no entry had a usable
 * ping and the current Ping is not between 0 and 30.
 */
package com.evtedex.rtcagent.strategy;

import com.evtedex.rtcagent.RtcAgentManager;
import com.evtedex.rtcagent.bean.PingInfo;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.bean.resp.AgentWebInfo;

import java.util.List;

public class PriorityIPStrategy implements AgentStrategy {

    private AgentInfo getOperatorAgentInfo(List<AgentWebInfo> data) {
        return new OperatorStrategy().getAgentInfo(data);
    }

    @Override
    public AgentInfo getAgentInfo(List<AgentWebInfo> data) {
        AgentInfo agentInfo = null;
        // An empty list returns null without consulting the operator strategy.
        if (data.size() > 0) {
            agentInfo = new AgentInfo(data.get(0));
            int success = 0;
            for (AgentWebInfo info : data) {
                PingInfo pingInfo = RtcAgentManager.getInstance().getAgentIPMaps().get(info.Ip);
                // Codes -1 and -2 are skipped, so only answered pings compete.
                if (pingInfo != null && pingInfo.code != -1 && pingInfo.code != -2) {
                    // A Ping of 0 counts as unset, so the first answered entry always takes over.
                    // Averages of 40 and then 25 end at 25.
                    if (agentInfo.Ping == 0 || pingInfo.avg < agentInfo.Ping) {
                        agentInfo.updateAgent(info);
                        agentInfo.Ping = pingInfo.avg;
                        success = success | 1;
                    }
                } else {
                    // OR-ing 0 leaves success unchanged; it becomes 1 once any entry has been
                    // taken.
                    success = success | 0;
                }
            }
            // no faster agent found by ping and the current one is not fast enough: pick by operator
            if (success == 0 && !(agentInfo.Ping < 30 && agentInfo.Ping > 0)) {
                return getOperatorAgentInfo(data);
            }
        }
        return agentInfo;
    }
}
