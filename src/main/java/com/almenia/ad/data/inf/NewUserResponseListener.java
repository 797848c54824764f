package com.almenia.ad.data.inf;

public interface NewUserResponseListener {
    void onComplete();
}
