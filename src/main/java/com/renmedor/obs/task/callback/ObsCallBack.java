package com.renmedor.obs.task.callback;

import com.qiniu.android.http.ResponseInfo;

/**
 * Progress of one transfer, keyed by its file key; percent runs 0..100.
 */
public interface ObsCallBack {

    void start(String key);

    void onProgress(String key, String speed, double percent);

    void sucess(String key);

    void error(String key, ResponseInfo info);
}
