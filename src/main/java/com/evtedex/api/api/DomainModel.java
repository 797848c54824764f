/*
 * Picks a working set of service domains by trying base URLs in turn. `init` must run before
 * `start`. `prop` fetches the domain configuration from the current base URL, stores it in
 * `HttpManager`, then resolves and probes one URL per detection key with `cProp`. The probe
 * callbacks count down `mCount`. When the last probe finishes, any failure moves on to the next
 * base URL through `next`; otherwise the resolved map goes to `updateDomain` and the callback
 * reports success. Running out of base URLs reports error.
 */
package com.evtedex.api.api;

import com.evtedex.net.http.HttpTask;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.log.MLog;
import com.almenia.data.bean.resp.DomainInfo;
import com.almenia.data.bean.resp.DomainItemInfo;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DomainModel {

    private HttpTask mHttpTask;

    private List<String> mDomainUrls;

    private List<String> mDetectionDomains;

    /**
     * Held weakly, so each notification first checks `get()` and drops the call if the callback is
     * gone.
     */
    private WeakReference<DomainModelCallBack> mDomainModelCallBack;

    /**
     * Index into `mDomainUrls` of the base URL being tried; only `next` advances it.
     */
    private int mIndex;

    public void init(DomainModelCallBack callBack, List<String> detectionDomains) {
        mHttpTask = new HttpTask();
        mHttpTask.subscribe();
        mDomainModelCallBack = new WeakReference<>(callBack);
        mDomainUrls = new ArrayList<>();
        mDomainUrls.add("https://storage.example/");
        mDomainUrls.add("https://config.example/");
        mDomainUrls.add("http://203.0.113.10:8008");
        mDetectionDomains = detectionDomains;
    }


    public void onDestoy() {
        if (mHttpTask != null) {
            mHttpTask.unsubscribe();
        }
    }


    public void start() {
        prop(mDomainUrls.get(mIndex));
    }

    private Map<String, String> mResultUrlMaps;

    private void prop(String baseUrl) {
        // Resets the counter, failure flag and result map for each attempt, so results from an
        // earlier base URL cannot mix into this round.
        mCount = 0;
        mFailed = false;
        mResultUrlMaps = new HashMap<>();
        mHttpTask.startTask(HttpManager.getInstance().loadDomainService(baseUrl),
                new Consumer<DomainInfo>() {
                    @Override
                    public void accept(DomainInfo domainInfo) throws Exception {
                        MLog.d("域名 prop success");
                        HttpManager.getInstance().setDomainStr(JsonUtil.toJson(domainInfo));
                        // Set before any probe starts; each probe callback decrements it, and the
                        // callback that brings it to zero decides the outcome.
                        mCount = mDetectionDomains.size();
                        if (!com.evtedex.utils.Util.isCollectionEmpty(mDetectionDomains)) {
                            String url;
                            for (String key : mDetectionDomains) {
                                url = bindDomainItem(domainInfo, key);
                                mResultUrlMaps.put(key, url);
                                cProp(url);
                            }
                        } else if (mDomainModelCallBack != null && mDomainModelCallBack.get() != null) {
                            mDomainModelCallBack.get().success();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.d(" 域名 prop" + throwable.getMessage());
                        next();
                    }
                });
    }


    private String bindDomainItem(DomainInfo domainInfo, String key) {

        if (!com.evtedex.utils.Util.isCollectionEmpty(domainInfo.SpecialSet)) {
            for (DomainItemInfo info : domainInfo.SpecialSet) {
                if (info.key.equals(key)) {
                    return info.Protocol + "://" + info.SLD + "." + info.Domain;
                }
            }
        }
        DomainItemInfo info = domainInfo.DefaultSet;
        return info.Protocol + "://" + key + "." + info.Domain;
    }

    private int mCount;

    private boolean mFailed;

    /**
     * 下一个域名
     */
    private void next() {
        mIndex++;
        // With three base URLs, failures at index 0 and 1 retry at 1 and 2; a failure at 2 makes
        // the index 3 and reports error.
        if (mIndex >= mDomainUrls.size()) {
            if (mDomainModelCallBack != null && mDomainModelCallBack.get() != null) {
                mDomainModelCallBack.get().error();
            }
        } else {
            start();
        }
    }

    private void cProp(String url) {
        mHttpTask.startTaskThred(HttpManager.getInstance().loadCDomain(url),newDomain -> {
            MLog.d("域名 cProp" + "success");
            mCount--;
            if (mCount == 0) {
                // One failed probe rejects the whole base URL, even if the probe that finishes
                // last succeeded.
                if (mFailed) {
                    next();
                } else if (mDomainModelCallBack != null && mDomainModelCallBack.get() != null) {
                    HttpManager.getInstance().updateDomain(mResultUrlMaps);
                    mDomainModelCallBack.get().success();
                }
            }
        }, throwable -> {
            MLog.d("域名 cProp" + throwable.getMessage());
            // Recorded before the decrement so that whichever callback finishes last sees the
            // failure.
            mFailed = true;
            mCount--;
            if (mCount == 0) {
                next();
            }
        });
    }


}
