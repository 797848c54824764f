/*
 * Runs the system ping against one host and parses its text into a packet-loss figure and
 * min/avg/max/mdev round-trip values. Callers set ip and count, then call execCmd, which fills the
 * public fields on this same object and returns it. A host that fails the character check, or
 * output with no "=", leaves code -1 and all three times at 1000. Any exception while running or
 * parsing sets code -2.
 */
package com.evtedex.rtcagent.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.ShellUtils;

public class PingInfo {
    public String ip;
    public int count; //执行cmd命令次数

    public String execCmd;
    /**
     * Starts empty so dump prints an empty body before execCmd has run.
     */
    public String execResult = "";

    public int code; //-1 不通， -2 异常

    public String packetLoss; //丢包率
    public float min;
    public float avg;
    public float max;

    public String mdev;

    /**
     * Pieces of the rtt summary split on "/", in min, avg, max, mdev order.
     */
    public String[] data;


    private float avg() {
        return result(1);
    }

    private float min() {
        return result(0);
    }

    private float max() {
        return result(2);
    }

    private String mdev() {
        if (null != data && data.length >= 4)
            return data[3];
        return "";
    }

    /**
     * A bad number, a null array or an index past the end is caught here and yields 0.
     */
    public float result(int index) {
        float val = 0;
        try {
            val = Float.parseFloat(data[index]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public PingInfo execCmd() {
        try {
            if (!isHostName(ip)) {
                code = -1;
                min = 1000;
                avg = 1000;
                max = 1000;
                return this;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("ping -c ");
            sb.append(count);
            // Sends packets 0.2 s apart with a 64-byte payload in flood mode, and ends the whole
            // run after 3 seconds.
            sb.append(" -i 0.2 -s 64 -f -w 3 ");
            sb.append(ip);
            this.execCmd = sb.toString();
            this.execResult = ShellUtils.execCmd(this.execCmd, false).successMsg;

            final int index = this.execResult.indexOf("packet loss");
            // Keeps the whole figure before " packet loss": "12.5% packet loss" gives "12.5%".
            if(index >=3){
                packetLoss = this.execResult.substring(this.execResult.lastIndexOf(' ', index - 2) + 1, index - 1);
            }

            // Takes the text between the last "=" and the last ",". For a tail such as "=
            // 1.2/3.4/5.6/0.7 ms, ..." this is " 1.2/3.4/5.6/0.7 ms", which splits into four
            // pieces. mdev keeps " ms" because it is stored unparsed. A last comma placed before
            // the "=" makes substring throw, which ends in code -2.
            final int posEqual = this.execResult.lastIndexOf("=");
            final int posComma = this.execResult.lastIndexOf(",");
            if (posEqual == -1) {
                code = -1;
                min = 1000;
                avg = 1000;
                max = 1000;
            } else {
                String rttStr = this.execResult.substring(posEqual + 1, posComma);
                data = rttStr.split("/");

                // Fewer than four pieces leave min, avg and max at 0 and code at 0.
                if (data.length >= 4) {
                    min = min();
                    avg = avg();
                    max = max();
                    mdev = mdev();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = -2;
        }
        return this;
    }

    /**
     * Rejects empty input and a leading '-', and allows only letters, digits and . - : _ %, so the
     * host appended to the shell command cannot add spaces or extra options.
     */
    private static boolean isHostName(String host) {
        if (TextUtils.isEmpty(host) || host.charAt(0) == '-')
            return false;
        for (int i = 0; i < host.length(); i++) {
            char c = host.charAt(i);
            boolean allowed = (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                    || c == '.' || c == '-' || c == ':' || c == '_' || c == '%';
            if (!allowed)
                return false;
        }
        return true;
    }

    public String dump() {
        StringBuffer dumpInfo = new StringBuffer();
        dumpInfo.append(" ---" + execCmd + "---");
        dumpInfo.append("\n");
        dumpInfo.append(execResult);
        return dumpInfo.toString();
    }

    /**
     * Rebuilds "a/b/c/d" from data without the trailing slash. Requires data to be non-null.
     */
    private String dataToString() {
        StringBuilder dataStr = new StringBuilder();
        for (String datum : data) {
            dataStr.append(datum + "/");
        }
        String result = dataStr.toString();
        if (!TextUtils.isEmpty(result))
            result = result.substring(0, result.length() - 1);
        return result;
    }
}
