/*
 * Pings agent hosts and looks up the client's public network details. The list, AgentInfo and
 * varargs ping overloads all feed one I/O-thread task that pings each address three times, in
 * order, and passes the array in input order to the listener. The single-address overloads run on
 * the caller's thread and block until the command ends. getIpDetails fetches location JSON and
 * then runs a one-packet ping whose output, when non-empty, sets the ISP name and type.
 */
package com.evtedex.rtcagent.utils;

import android.text.TextUtils;

import com.evtedex.rtcagent.bean.ClientNetInfo;
import com.evtedex.rtcagent.bean.PingInfo;
import com.evtedex.rtcagent.callback.PingListCallBack;
import com.evtedex.utils.log.MLog;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.bean.resp.AgentWebInfo;

import com.blankj.utilcode.util.ShellUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class PingUtils {
    /**
     * Requests Chinese place names. The JSON keys query, isp, country, regionName and city map
     * onto ClientNetInfo fields of the same names.
     */
    private static final String IP_API_URL = "http://ip-api.com/json?lang=zh-CN";

    public static void ping(List<AgentWebInfo> infoList, PingListCallBack listener) {
        // A null or empty list returns without calling the listener.
        if (infoList == null || infoList.isEmpty()) return;
        String[] urls = new String[infoList.size()];
        for (int i = 0; i < infoList.size(); i++) {
            // A null Ip is still pinged, and PingInfo rejects it with code -1.
            urls[i] = infoList.get(i).Ip;
        }
        ping(listener, urls);
    }

    public static void ping(AgentInfo agentInfo, PingListCallBack listener) {
        // A null agent returns without calling the listener.
        if (agentInfo == null) return;
        ping(listener, agentInfo.ConnectIP);
    }

    public static PingInfo ping(String url) {
        return ping(url, 3);
    }

    public static PingInfo ping(String url, int count) {
        PingInfo pingInfo = new PingInfo();
        pingInfo.ip = url;
        pingInfo.count = count;
        // Blocks on the shell command for up to its 3-second deadline plus process start-up.
        return pingInfo.execCmd();
    }

    public static void ping(PingListCallBack listener, String... urls) {
        ThreadUtils.SimpleTask<PingInfo[]> task = new ThreadUtils.SimpleTask<PingInfo[]>() {
            @Override
            public PingInfo[] doInBackground() throws Throwable {
                // Hosts are pinged one after another, so n hosts can take about n × 3 seconds.
                PingInfo[] pingInfos = new PingInfo[urls.length];
                for (int i = 0; i < urls.length; i++) {
                    PingInfo info = PingUtils.ping(urls[i], 3);
                    pingInfos[i] = info;
                }
                return pingInfos;
            }

            @Override
            public void onSuccess(PingInfo[] result) {
                // With a null listener the results are dropped.
                if (null != listener)
                    listener.onPingResult(result);
            }
        };
        ThreadUtils.executeByIo(task);

    }

    public static void getIpDetails(OnNetworkResponseListener listener) {
        ThreadUtils.executeByIo(new IpDetailsAsyncTask(listener));
    }

    /**
     * Sets the ISP only when the ping output is non-empty. Output containing the first address
     * gives type 3, the second gives type 1, and anything else gives type 2. Empty output or an
     * exception leaves the ISP fields as they were.
     */
    private static void pingCheckIsp(ClientNetInfo clientNetInfo) {
        try {
            StringBuffer cmdBuffer = new StringBuffer();
            cmdBuffer.append("ping -c 1");
            cmdBuffer.append(" -i 0.2 -s 64 -f -w 3 ");
            cmdBuffer.append("checkisp.service.example");
            String rttStr = ShellUtils.execCmd(cmdBuffer.toString(), false).successMsg;
            MLog.eTag("RtcAgent RtcAgent ping: " + cmdBuffer + "  rttStr:" + rttStr);
            if (!TextUtils.isEmpty(rttStr)) {
                if (rttStr.contains("33.33.33.33")) {
                    clientNetInfo.isp = "中国联通";
                    clientNetInfo.ispType = 3;
                } else if (rttStr.contains("11.11.11.11")) {
                    clientNetInfo.isp = "中国移动";
                    clientNetInfo.ispType = 1;
                } else {
                    clientNetInfo.isp = "中国电信";
                    clientNetInfo.ispType = 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class IpDetailsAsyncTask extends ThreadUtils.SimpleTask<ClientNetInfo> {
        private OnNetworkResponseListener listener;

        public IpDetailsAsyncTask(OnNetworkResponseListener listener) {
            this.listener = listener;
        }

        @Override
        public ClientNetInfo doInBackground() {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            ClientNetInfo networkResponse = null;
            try {
                URL url = new URL(IP_API_URL);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");

                StringBuilder response = new StringBuilder();
                // Lines are appended without their breaks, which does not affect JSON parsing.
                reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }

                String jsonResponse = response.toString();
                MLog.d("fuck", jsonResponse);
                if (!TextUtils.isEmpty(jsonResponse)) {
                    try {
                        // Malformed JSON throws here, is caught, and leaves networkResponse null.
                        networkResponse = GsonUtils.fromJson(jsonResponse, ClientNetInfo.class);
                    } catch (RuntimeException e) {
                        // falls back to a default ClientNetInfo below
                    }
                }
            } catch (IOException e) {
                // falls back to a default ClientNetInfo below
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {

                    }
                }
                // Because this runs in finally, a failed request still returns an object. A fresh
                // one has a null isp and ispType 0 until the ping check fills it.
                if (networkResponse == null)
                    networkResponse = new ClientNetInfo();
                // Runs even after a successful lookup, so non-empty ping output overrides the isp
                // from the JSON.
                pingCheckIsp(networkResponse);
            }
            return networkResponse;
        }

        @Override
        public void onSuccess(ClientNetInfo response) {
            // The listener is called without a null check.
            listener.onNetworkResponse(response);
        }
    }
}
