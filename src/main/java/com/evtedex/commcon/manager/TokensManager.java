package com.evtedex.commcon.manager;

import com.almenia.data.bean.resp.DeviceAuthToken;
import com.almenia.data.bean.resp.GetTokensResponse;
import com.almenia.data.bean.resp.MobileDeviceToken;
import com.evtedex.api.api.HttpManager;
import com.evtedex.net.http.HttpTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * Command-channel access tokens per device (DeviceOrderID), fetched from device/GetDeviceTokens.
 */
public class TokensManager {
    /**
     * toRefreshToken fetches again the tokens that expire within this time.
     */
    private static final long REFRESH_BEFORE_MS = 5 * 60 * 1000L;
    private static final TokensManager instance = new TokensManager();

    private final Map<Long, DeviceAuthToken> tokens = new HashMap<>();
    /**
     * When each token stops being valid (local clock, from ExpireCountDown seconds).
     */
    private final Map<Long, Long> expireAt = new HashMap<>();
    private final HttpTask mHttpTask = new HttpTask();

    public static TokensManager getInstance() {
        return instance;
    }

    private TokensManager() {
        mHttpTask.subscribe();
    }

    public synchronized DeviceAuthToken getTokenObject(Long DeviceOrderID) {
        return tokens.get(DeviceOrderID);
    }

    public void toGetTokens(List<Long> DeviceOrderIDs) {
        mHttpTask.startTask(HttpManager.getInstance().GetTokens(DeviceOrderIDs), new Consumer<GetTokensResponse>() {
            @Override
            public void accept(GetTokensResponse response) throws Exception {
                if (response.MobileDeviceTokens == null) {
                    return;
                }
                synchronized (TokensManager.this) {
                    for (MobileDeviceToken item : response.MobileDeviceTokens) {
                        if (item.DeviceAuthToken != null) {
                            tokens.put(item.DeviceOrderID, item.DeviceAuthToken);
                            expireAt.put(item.DeviceOrderID, System.currentTimeMillis() + item.DeviceAuthToken.ExpireCountDown * 1000L);
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * Fetches again the tokens that are about to expire.
     */
    public void toRefreshToken() {
        List<Long> ids = new ArrayList<>();
        synchronized (this) {
            long limit = System.currentTimeMillis() + REFRESH_BEFORE_MS;
            for (Map.Entry<Long, Long> e : expireAt.entrySet()) {
                if (e.getValue() < limit) {
                    ids.add(e.getKey());
                }
            }
        }
        if (!ids.isEmpty()) {
            toGetTokens(ids);
        }
    }

    public synchronized void toClearTokens() {
        tokens.clear();
        expireAt.clear();
    }
}
