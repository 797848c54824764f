/*
 * Callback interface: skipPos takes a client type, a status and two lists of UserMobileDevice;
 * simpleLoadEnd takes no arguments.
 */
package com.almenia.android.model;

import com.almenia.data.bean.resp.UserMobileDevice;

import java.util.List;

public interface PreDataModelCallBack {

    void skipPos(int clientType, int status, List<UserMobileDevice> usingDevs, List<UserMobileDevice> outDevs);

    void simpleLoadEnd();

}
