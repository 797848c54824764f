package com.base.cmd.connect.client;

/**
 * Result of a one-shot CmdClinetSimpleModel request, tagged with the request id.
 */
public interface CmdClinetSimpleCallBack {

    void success(String id, String data);

    void error(String id, String data);

    void close(String id);
}
