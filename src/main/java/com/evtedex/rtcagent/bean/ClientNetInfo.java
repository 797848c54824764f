/*
 * Holds the client's public network identity: the looked-up IP, the ISP name and numeric type, and
 * the country, region and city. Its fields are public and are filled directly, from the ip-api
 * JSON parsed by Gson in PingUtils or by its ping-based ISP check.
 */
package com.evtedex.rtcagent.bean;

import android.text.TextUtils;

public class ClientNetInfo {

    public String query;
    public String isp;
    public int ispType; //1=中国移动 2=中国电信 3=中国联通
    public String country;
    public String regionName;
    public String city;

    /**
     * The preset carries ISP type 2 and its matching name. The IP and location fields stay null.
     */
    public static ClientNetInfo createDefault() {
        ClientNetInfo clientNetInfo = new ClientNetInfo();
        clientNetInfo.isp = "中国电信";
        clientNetInfo.ispType = 2;
        return clientNetInfo;
    }

    /**
     * Each non-empty part is joined with "-", and a dash follows country and region even when city
     * is empty. Country "A" and region "B" alone give "A-B-", and all three empty give "".
     */
    public String getAddress() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(country)) {
            builder.append(country);
            builder.append("-");
        }
        if (!TextUtils.isEmpty(regionName)) {
            builder.append(regionName);
            builder.append("-");
        }
        if (!TextUtils.isEmpty(city)) {
            builder.append(city);
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        return "ClientNetInfo{" +
                "query='" + query + '\'' +
                ", isp='" + isp + '\'' +
                ", country='" + country + '\'' +
                ", regionName='" + regionName + '\'' +
                ", city='" + city + '\'' +
                '}';
    }
}
