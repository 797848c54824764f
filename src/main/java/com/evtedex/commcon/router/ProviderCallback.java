package com.evtedex.commcon.router;

public interface ProviderCallback {
    void call(int code);
}
