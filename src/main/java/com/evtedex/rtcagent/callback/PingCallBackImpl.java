/*
 * Collects ping results for one set of agent IPs and reports the best one once the expected number
 * of results has arrived. The constructor keeps each non-empty IP once and sets a countdown to the
 * set size. Each result, whether posted through onValue or replayed from an earlier-results map by
 * initPingValue, goes through checkCount. At zero the callback receives the best result and the
 * countdown is rearmed. bindUrl and unbindUrl record the callback's hash code under each IP in a
 * caller-owned map.
 */
package com.evtedex.rtcagent.callback;

import android.text.TextUtils;
import android.util.ArraySet;

import com.evtedex.rtcagent.bean.PingInfo;
import com.almenia.data.bean.resp.AgentWebInfo;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PingCallBackImpl {
    private Set<String> mIPSets = new ArraySet<>();
    private PingCallBack callBack;
    private int count;
    private PingInfo minPing;

    public PingCallBackImpl(List<AgentWebInfo> infoList, PingCallBack callBack) {
        for (AgentWebInfo info : infoList) {
            if (!TextUtils.isEmpty(info.Ip))
                mIPSets.add(info.Ip);
        }
        this.callBack = callBack;
        // Number of results still awaited in the current round.
        count = mIPSets.size();
    }

    public void checkCount(PingInfo pingValue) {
        // The first result is always taken. After that, a result replaces the best only if its avg
        // is positive and the best has none or a larger one. Best 0 with new 40 gives 40; best 40
        // with new 25 gives 25.
        if (minPing == null || (pingValue.avg > 0 && (minPing.avg <= 0 || minPing.avg > pingValue.avg)))
            minPing = pingValue;
        // Counts results, not distinct IPs, so two results for the same IP use up two slots.
        count--;
        if (count == 0) {
            if (null != callBack)
                callBack.onPingResult(minPing);
            // Rearms for another round over the same set. minPing is not reset, so later rounds
            // report the best across all rounds.
            if (mIPSets != null)
                count = mIPSets.size();

        }
    }

    public void unbindUrl(Map<String, List<Integer>> mPingHashCodeMaps) {
        if (callBack == null)
            return;
        for (String mIPSet : mIPSets) {
            if (mPingHashCodeMaps.containsKey(mIPSet)) {
                List<Integer> integers = mPingHashCodeMaps.get(mIPSet);
                if (integers != null) {
                    // The Object cast selects remove(Object) instead of remove(int index), and
                    // only the first matching occurrence is removed.
                    integers.remove((Object) callBack.hashCode());
                }
            }
        }
    }

    public void bindUrl(Map<String, List<Integer>> mPingHashCodeMaps) {
        if (callBack == null)
            return;
        for (String mIPSet : mIPSets) {
            if (mPingHashCodeMaps.containsKey(mIPSet)) {
                List<Integer> integers = mPingHashCodeMaps.get(mIPSet);
                if (integers != null) {
                    // Binding twice adds the hash code twice, so two unbind calls are needed to
                    // remove both.
                    integers.add(callBack.hashCode());
                }
            } else {
                List<Integer> integers = new ArrayList<>();
                integers.add(callBack.hashCode());
                mPingHashCodeMaps.put(mIPSet, integers);
            }
        }
    }

    public boolean contains(String ip) {
        return mIPSets.contains(ip);
    }

    /**
     * count keeps its value; only the set, callback and best result are dropped.
     */
    public void clear() {
        mIPSets.clear();
        callBack = null;
        minPing = null;
    }

    public void onValue(PingInfo pingValue) {
        // Posting to the UI thread keeps the countdown and the best result updated from a single
        // thread.
        ThreadUtils.runOnUiThread(() -> {
            checkCount(pingValue);
        });
    }

    public void initPingValue(Map<String, PingInfo> baconMap) {
        for (String mIPSet : mIPSets) {
            if (baconMap.containsKey(mIPSet)) {
                PingInfo pingInfo = baconMap.get(mIPSet);
                if (pingInfo != null) {
                    checkCount(pingInfo);
                }
            }
        }
    }

    public Set<String> getIPSets() {
        return mIPSets;
    }
}
