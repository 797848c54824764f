/*
 * Per-tag state for VpnstatusModel: status callback, active command client or null, and agent
 * address reused by refreshAll.
 */
package com.almenia.android.model.vpnstate;

import com.base.cmd.connect.client.CmdClinetSimpleVpnModel;
import com.almenia.android.model.screencap.ScreenCapCallBack;
import com.almenia.data.bean.resp.AgentInfo;

public class VpnstatusInfo {
    public ScreenCapCallBack mCallBack;
    public CmdClinetSimpleVpnModel mClinetModel;
    public AgentInfo url;
}
