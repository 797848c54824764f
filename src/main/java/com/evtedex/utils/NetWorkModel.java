package com.evtedex.utils;

/**
 * Beans of the public-IP lookups and their listener.
 */
public class NetWorkModel {

    /**
     * ip-api style answer.
     */
    public static class NetWorkIpInfo {
        public String query;
        public String isp;
        public String city;
        public String regionName;
    }

    public static class NetWorkIpInfo2 {
        public String city;
        public String province;
    }

    public interface OnNetworkResponseListener {
        void onNetworkResponse(NetWorkIpInfo netWorkIpInfo);
    }
}
