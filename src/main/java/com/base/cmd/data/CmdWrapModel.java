package com.base.cmd.data;

import com.base.cmd.data.req.CmdTochpointInfo;
import com.base.cmd.data.req.CmdWrapReqInfo;
import com.evtedex.utils.JsonUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the JSON of CmdWrapReqInfo that goes over the command sockets. The device token goes in
 * stt, the client version given to init in version.
 */
public class CmdWrapModel {
    // touch points (ForTouch)
    public static final int CMD_TOUCH = 100001;
    // key press (ForKeyCode / ForKeyCodeNum)
    public static final int CMD_KEY_CODE = 100002;

    private static int sVersion;

    public static void init(int version) {
        sVersion = version;
    }

    public static String createCmdWrapReqInfoForStr(int cmdType) {
        return createCmdWrapReqInfoForStr(cmdType, null, null);
    }

    public static String createCmdWrapReqInfoForStr(int cmdType, String stt) {
        return createCmdWrapReqInfoForStr(cmdType, null, stt);
    }

    public static String createCmdWrapReqInfoForStr(int cmdType, String data, String stt) {
        return JsonUtil.toJson(new CmdWrapReqInfo(data, cmdType, stt, 0, sVersion));
    }

    /**
     * reqid comes back in the reply, so the caller can match it to this request.
     */
    public static String createCmdWrapReqInfoForStr(int cmdType, String data, int reqid, String stt, long uid) {
        CmdWrapReqInfo info = new CmdWrapReqInfo(data, cmdType, stt, reqid, sVersion);
        info.uid = uid;
        return JsonUtil.toJson(info);
    }

    /**
     * A key press: data is the Android key code as a number, e.g. "4" for back.
     */
    public static String createCmdWrapReqInfoForKeyCode(int keyCode, String stt) {
        return createCmdWrapReqInfoForStr(CMD_KEY_CODE, String.valueOf(keyCode), stt);
    }

    /**
     * The same key frame, for the touch channel.
     */
    public static String createCmdWrapReqInfoForKeyCodeNum(int keyCode, String stt) {
        return createCmdWrapReqInfoForKeyCode(keyCode, stt);
    }

    /**
     * data is {"action": MotionEvent masked action, "pointIndex": action index, "points": [{id, x, y}]}.
     */
    public static String createCmdWrapReqInfoForTouch(int action, int pointIndex, List<CmdTochpointInfo> points) {
        Map<String, Object> touch = new LinkedHashMap<>();
        touch.put("action", action);
        touch.put("pointIndex", pointIndex);
        touch.put("points", points);
        return createCmdWrapReqInfoForStr(CMD_TOUCH, JsonUtil.toJson(touch), null);
    }
}
