package com.evtedex.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingUtil {
    private static final Pattern RTT = Pattern.compile("= [\\d.]+/([\\d.]+)/");

    /**
     * Average round trip in ms from the system ping (count packets, timeout in ms), -1 on failure.
     */
    public static int getAvgRTT(String host, int count, int timeout) {
        try {
            Process p = new ProcessBuilder("ping", "-c", String.valueOf(count),
                    "-W", String.valueOf(Math.max(1, timeout / 1000)), host).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher m = RTT.matcher(line);
                    if (m.find()) {
                        return (int) Math.round(Double.parseDouble(m.group(1)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
