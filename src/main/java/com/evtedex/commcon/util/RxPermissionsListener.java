package com.evtedex.commcon.util;

public interface RxPermissionsListener {

    void success();

    void refuse();
}
