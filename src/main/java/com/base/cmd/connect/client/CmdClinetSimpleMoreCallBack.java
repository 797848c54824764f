package com.base.cmd.connect.client;

/**
 * Events of a CmdClinetSimpleMoreModel / CmdClinetSimpleVpnModel connection, tagged with its id.
 */
public interface CmdClinetSimpleMoreCallBack {

    void success(String id);

    void response(String id, String data, int cmdType);

    void error(String id, String data);

    void close(String id);

    void disconnectForServer(String id);
}
