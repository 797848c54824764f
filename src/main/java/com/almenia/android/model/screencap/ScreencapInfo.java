/*
 * Per-device screenshot state held by ScreencapManager: callback, open connection, agent address,
 * cached file path, last capture time and decoded size.
 */
package com.almenia.android.model.screencap;

import com.base.cmd.connect.client.CmdClinetSimpleMoreModel;
import com.almenia.data.bean.resp.AgentInfo;

public class ScreencapInfo {

    public ScreenCapCallBack mCallBack;

    public CmdClinetSimpleMoreModel mClinetModel;

    public AgentInfo url;

    public String imageData;//图片base64

    public String imageFilePath;//本地路径

    public long capTime;//截图时间

    public int width;
    public int height;
}
