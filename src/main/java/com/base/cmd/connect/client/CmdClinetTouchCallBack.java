package com.base.cmd.connect.client;

/**
 * State of the touch link of CmdClinetTouchModel.
 */
public interface CmdClinetTouchCallBack {

    void connectSuccess();

    void connectError(String msg);

    void connectClose();
}
