package com.evtedex.rtcagent.strategy;

import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.bean.resp.AgentWebInfo;

import java.util.List;

/**
 * Picks the agent to use from the agents a machine room offers.
 */
public interface AgentStrategy {
    AgentInfo getAgentInfo(List<AgentWebInfo> infoList);
}
