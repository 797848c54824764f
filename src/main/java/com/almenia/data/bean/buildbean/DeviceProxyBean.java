/*
 * Holds two sets of connection endpoints for a device and answers address queries from one of
 * them. The constructor fills the local set, while the proxy set starts empty and is filled by
 * setProxyConnectInfo. The isProxy flag, false until setProxy(true), picks which set the switching
 * getters read. The URL getters join host and port as "host:port".
 */
package com.almenia.data.bean.buildbean;

/**
 * Description:云机代理模型
 */
public class DeviceProxyBean {

    //是否代理连接
    private boolean isProxy;
    /**
     * Both sets are final and created once; proxy updates change proxyConnectInfo in place.
     */
    private final DeviceConnetInfo localConnetInfo;
    private final DeviceConnetInfo proxyConnectInfo;//代理连接信息

    public DeviceProxyBean(String controlIp, int ControlPort, String messageIp, int MessagePort, String RTCIP, String webRTCPort) {
        this.localConnetInfo = new DeviceConnetInfo(controlIp,ControlPort,messageIp, MessagePort, RTCIP, webRTCPort);
        // Until setProxyConnectInfo runs, the proxy set holds null hosts and port 0, so enabling
        // proxy first makes getControlUrl return "null:0".
        this.proxyConnectInfo = new DeviceConnetInfo();
    }


    public void setProxyConnectInfo(String ControlIP, int ControlPort, String MessageIP, int MessagePort, String WebRTCIP, String WebRTCPort) {
         this.proxyConnectInfo.ControlIP = ControlIP;
         this.proxyConnectInfo.ControlPort = ControlPort;
         this.proxyConnectInfo.MessageIP = MessageIP;
         this.proxyConnectInfo.MessagePort = MessagePort;
         this.proxyConnectInfo.WebRTCIP = WebRTCIP;
         this.proxyConnectInfo.WebRTCPort = WebRTCPort;
    }

    /**
     * This getter and the ones below check isProxy on every call, so flipping the flag redirects
     * later calls without rebuilding anything.
     */
    public String getControlIP() {
        if (isProxy) {
            return proxyConnectInfo.ControlIP;
        }
        return localConnetInfo.ControlIP;
    }

    public int getControlPort() {
        if (isProxy) {
            return proxyConnectInfo.ControlPort;
        }
        return localConnetInfo.ControlPort;
    }

    public String getWebRTCIP() {
        if (isProxy) {
            return proxyConnectInfo.WebRTCIP;
        }
        return localConnetInfo.WebRTCIP;
    }

    public String getWebRTCPort() {
        if (isProxy) {
            return proxyConnectInfo.WebRTCPort;
        }
        return localConnetInfo.WebRTCPort;
    }

    public String getMessageUrl() {
        if (isProxy) {
            return proxyConnectInfo.getMessageUrl();
        }
        return localConnetInfo.getMessageUrl();
    }

    public String getControlUrl() {
        if (isProxy) {
            return proxyConnectInfo.getControlUrl();
        }
        return localConnetInfo.getControlUrl();
    }

    public String getWebRTCUrl() {
        if (isProxy) {
            return proxyConnectInfo.getWebRTCUrl();
        }
        return localConnetInfo.getWebRTCUrl();
    }


    /**
     * Returns the control host, the same value as getControlIP.
     */
    public String getIP() {
        if (isProxy) {
            return proxyConnectInfo.ControlIP;
        }
        return localConnetInfo.ControlIP;
    }

    /**
     * Ignores isProxy and always reads the local set.
     */
    public String getLocalMessageUrl() {
        return localConnetInfo.getMessageUrl();
    }

    public boolean isProxy() {
        return isProxy;
    }

    public void setProxy(boolean proxy) {
        isProxy = proxy;
    }



    public static class DeviceConnetInfo {
        public String ControlIP;//控制IP
        public int ControlPort;
        public String MessageIP;//消息推送IP
        public int MessagePort;
        public String WebRTCPort;
        public String WebRTCIP;

        public DeviceConnetInfo() {
        }

        public DeviceConnetInfo(String controlIp, int ControlPort, String messageIp, int MessagePort, String RTCIP, String webRTCPort) {
            this.ControlIP = controlIp;
            this.ControlPort = ControlPort;
            this.MessageIP = messageIp;
            this.MessagePort = MessagePort;
            this.WebRTCIP = RTCIP;
            this.WebRTCPort = webRTCPort;
        }

        /**
         * For ControlIP "h" and ControlPort 9000 this returns "h:9000". WebRTCPort is already a
         * String and is joined the same way.
         */
        public String getControlUrl() {
            return ControlIP + ":" + ControlPort;
        }

        public String getMessageUrl() {
            return MessageIP + ":" + MessagePort;
        }

        public String getWebRTCUrl() {
            return WebRTCIP + ":" + WebRTCPort;
        }
    }


}
