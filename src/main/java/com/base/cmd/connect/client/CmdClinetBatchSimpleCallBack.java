package com.base.cmd.connect.client;

/**
 * Results of a CmdClinetBatchSimpleModel run: one response per device, then comple() once.
 */
public interface CmdClinetBatchSimpleCallBack {

    void response(String id, String data);

    void comple();
}
