/*
 * Resolves where a mobile device's messages go. Each method asks the manager for the Control agent
 * chosen from the device's IP list and uses it when one is returned. Otherwise it falls back to
 * the device's own IP and message port.
 */
package com.evtedex.rtcagent.utils;

import com.evtedex.rtcagent.RtcAgentManager;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.bean.resp.AgentWebInfo;
import com.almenia.data.bean.resp.MobileDevice;

public class AgentUtils {

    //根据控制数据连接IP 获取的用于发送消息的 信息
    public static String getMsgIP(MobileDevice mobileDevice) {
        // The device IP is used unless an agent is found.
        String ip = mobileDevice.IP;
        AgentWebInfo agentInfo = RtcAgentManager.getInstance().getRtcAgentInfo(RtcAgentManager.AgentType.Control,
                mobileDevice.IpList);
        if (agentInfo != null) {
            ip = agentInfo.Ip;
        }
        return ip;
    }

    public static int getMsgPort(MobileDevice mobileDevice) {
        int port = mobileDevice.MessagePort;
        AgentInfo agentInfo = RtcAgentManager.getInstance().getRtcAgentInfo(RtcAgentManager.AgentType.Control, mobileDevice.IpList);
        if (agentInfo != null) {
            // Takes the port from the agent, unlike the URL variant below.
            port = agentInfo.getMsgPort();
        }
        return port;
    }

    public static String getMsgUrl(String ip, int port) {
        return ip + ":" + port;
    }

    public static String getMsgUrl(MobileDevice mobileDevice) {
        String url = mobileDevice.IP + ":" + mobileDevice.MessagePort;
        AgentInfo agentInfo = RtcAgentManager.getInstance().getRtcAgentInfo(RtcAgentManager.AgentType.Control, mobileDevice.IpList);
        if (agentInfo != null) {
            // The host comes from the agent, but the port is always the device's MessagePort.
            url = agentInfo.getMsgIP() + ":" + mobileDevice.MessagePort;
        }
        return url;
    }

    public static AgentInfo getMsgAgentInfo(MobileDevice mobileDevice) {
        AgentInfo agentInfo = null;
        AgentInfo tmp = RtcAgentManager.getInstance().getRtcAgentInfo(RtcAgentManager.AgentType.Control, mobileDevice.IpList);
        if (tmp != null) {
            // The message port and connect addresses are set on the object returned by copy(), not
            // on the one the manager returned.
            agentInfo = tmp.copy();
            agentInfo.MessagePort = mobileDevice.MessagePort;
            agentInfo.ConnectIP = mobileDevice.IP;
            agentInfo.ConnectLocalIP = mobileDevice.LocalIP;
        } else {
            // Without an agent, one is built from the device's IP, local IP, message port and
            // control port.
            agentInfo = new AgentInfo(mobileDevice.IP, mobileDevice.LocalIP, mobileDevice.MessagePort, mobileDevice.ControlPort);
        }
        return agentInfo;
    }
}
