package com.dalberen.model;

/**
 * Connection settings handed to the player. toString writes them as JSON; param is already
 * escaped JSON text and goes in as it is.
 */
public class DRRtcInputParameters {
    private String apptype = "";
    private int connType;
    private String expand = "";
    private int width;
    private int height;
    private int ismgr;
    private String orderid = "";
    private String param = "";
    private String serverMsg = "";
    private String stunserveraddr = "";
    private String tcpserveraddr = "";
    private int videotype;
    private String wsserveraddr = "";
    private String wssserveraddr = "";

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public void setConnType(int connType) {
        this.connType = connType;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIsmgr(int ismgr) {
        this.ismgr = ismgr;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setServerMsg(String serverMsg) {
        this.serverMsg = serverMsg;
    }

    public void setStunserveraddr(String stunserveraddr) {
        this.stunserveraddr = stunserveraddr;
    }

    public void setTcpserveraddr(String tcpserveraddr) {
        this.tcpserveraddr = tcpserveraddr;
    }

    public int getVideotype() {
        return videotype;
    }

    public void setVideotype(int videotype) {
        this.videotype = videotype;
    }

    public void setWsserveraddr(String wsserveraddr) {
        this.wsserveraddr = wsserveraddr;
    }

    public void setWssserveraddr(String wssserveraddr) {
        this.wssserveraddr = wssserveraddr;
    }

    @Override
    public String toString() {
        return "{\"apptype\":\"" + apptype + "\",\"connType\":" + connType + ",\"expand\":\"" + expand
                + "\",\"width\":" + width + ",\"height\":" + height + ",\"ismgr\":" + ismgr
                + ",\"orderid\":\"" + orderid + "\",\"param\":\"" + param + "\",\"serverMsg\":\"" + serverMsg
                + "\",\"stunserveraddr\":\"" + stunserveraddr + "\",\"tcpserveraddr\":\"" + tcpserveraddr
                + "\",\"videotype\":" + videotype + ",\"wsserveraddr\":\"" + wsserveraddr
                + "\",\"wssserveraddr\":\"" + wssserveraddr + "\"}";
    }
}
