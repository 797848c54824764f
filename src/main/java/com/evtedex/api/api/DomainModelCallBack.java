package com.evtedex.api.api;

public interface DomainModelCallBack {
    void success();

    void error();
}
