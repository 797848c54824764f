/*
 * Starts at most three pre-connections over the singleton's lifetime, each keyed by an agent's
 * local message URL, and tracks the handshake reply for each. startPreConnect records a
 * CmdPreConnectInfo, then creates a CmdClientModel that connects to the agent's message URL with
 * this manager as its callback object. The methods tagged with CmdAnnotation receive a
 * CmdStateRespInfo whose clientId is that key. connectSuccess sends a request under code 100053,
 * prepareConnect (tagged 100053) stores the parsed reply, and connectError, preConnectOutLine and
 * closeClient clear it. Each entry's statue becomes 1 on start, 2 when a reply is stored and 3
 * when it is cleared.
 */
package com.almenia.android.model;

import android.text.TextUtils;

import com.base.cmd.CmdAnnotation;
import com.base.cmd.connect.client.CmdClientModel;
import com.base.cmd.connect.client.CmdStateRespInfo;
import com.base.cmd.data.CmdPreConnectInfo;
import com.base.cmd.data.CmdWrapModel;
import com.base.cmd.data.req.CmdPrepareConnectReqInfo;
import com.base.cmd.data.resp.CmdPrepareConnectRespInfo;
import com.evtedex.commcon.manager.ClipboardMManager;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.log.MLog;
import com.lib.base.application.BaseApplication;
import com.almenia.android.PreManager;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.model.UserManager;

import com.blankj.utilcode.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class CmdPreClientManager {
    /**
     * Volatile, so that a thread taking the unlocked fast path in getInstance sees a fully built
     * instance.
     */
    private static volatile CmdPreClientManager manager;
    //key是连接的Id

    /**
     * 预连接通道
     */
    private Map<String, CmdClientModel> mCmdClientModels = new HashMap<>();
    /**
     * Pre-connect entries, under the same local-message-URL key as the client models.
     * startPreConnect adds them, and nothing in this class removes them.
     */
    private Map<String, CmdPreConnectInfo> mPreConnectInfos = new HashMap<>();
    //现在使用的连接地址 预连接的时候需要维护这个值
    private String mCurrUrl;
    /**
     * Raised in startPreConnect and never lowered in this class, so after three starts every
     * further call returns false.
     */
    private int mPreConnectCount = 0;
    private CmdPreClientManager() {

    }

    public void init() {

    }

    /**
     * 创建连接
     *
     * @param agentInfo
     * @param callBack
     */
    private void createCmdClientModel(AgentInfo agentInfo, Object callBack) {
        if (mCmdClientModels == null) {
            return;
        }
        CmdClientModel model = new CmdClientModel();
        model.init();
        // The model id and the map key are both the local message URL, the value the tagged
        // callbacks use as clientId for their lookups. The socket itself goes to getMsgUrl().
        model.setId(agentInfo.getLocalMsgUrl());
        model.registerCallBack(callBack);
        // Registered before it connects: a connection that comes up at once finds it for its
        // handshake.
        mCmdClientModels.put(agentInfo.getLocalMsgUrl(), model);
        model.connect(agentInfo.getMsgUrl());
    }

    /**
     * 创建连接模型
     * @return
     */
    private CmdPrepareConnectReqInfo createCmdPrepareConnectReqInfo(){
        //初始化连接参数
        CmdPrepareConnectReqInfo reqInfo = new CmdPrepareConnectReqInfo();
        // Only width and height come from the device. deviceType, deviceLevel and the 720 by 1600
        // inWidth/inHeight are fixed values sent unchanged in every handshake.
        reqInfo.deviceType = 0;
        int[] size = getScreenSize();
        reqInfo.width = size[0];
        reqInfo.height = size[1];
        reqInfo.cilpContent = ClipboardMManager.getInstance().newContent();
        reqInfo.channel = ReqCfg.ChannelName;
        reqInfo.hidePackageNames = PreManager.getInstance().getChannelShieldAppMarketPackages();
        reqInfo.deviceLevel = 3;
        reqInfo.inWidth = 720;
        reqInfo.inHeight = 1600;
        return reqInfo;
    }

    public static CmdPreClientManager getInstance() {
        if (manager == null) {
            synchronized (CmdPreClientManager.class) {
                if (manager == null) {
                    manager = new CmdPreClientManager();
                }
            }
        }
        return manager;
    }

    private String ip(String address) {
        String[] s = address.split(":");
        if (s.length == 2) {
            return s[0];
        }
        return "";
    }

    private int port(String address) {
        try {
            String[] s = address.split(":");
            if (s.length == 2) {
                return Integer.valueOf(s[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    private int[] getScreenSize() {
        int w = ScreenUtils.getScreenWidth();//手机屏幕像素宽
        int h = ScreenUtils.getScreenHeight();//手机屏幕像素高
        // Swapped so the width is always the shorter side. A landscape reading of 2400 by 1080
        // becomes 1080 wide and 2400 high, which gives portrait dimensions in either orientation.
        if (w > h) {
            int temp = w;
            w = h;
            h = temp;
        }
        boolean isVirtualKeyEnabled = SharedPreUtil.getBoolean(BaseApplication.getAppContext(), "sp_is_show_virtual_key",
                true);
        int keyHeight = ScreenUtil.dip2px(BaseApplication.getAppContext(), 32.0F);
        // When the virtual-key preference is on (its default when unset), 32 dp converted to
        // pixels is taken off the height. The width is never reduced.
        if (isVirtualKeyEnabled) {
            h = h - keyHeight;
        }
        int[] size = new int[]{w, h};
        return size;
    }


    public CmdClientModel getCmdClientModel(String clientId) {
        return mCmdClientModels == null ? null : mCmdClientModels.get(clientId);
    }

    /**
     * 是否已经连接过
     * @param clientId
     * @return
     */
    public boolean isPreConnected(String clientId){
        return false;
    }

    public CmdPrepareConnectRespInfo getCmdPrepareConnectRespInfo(String clientId) {
        // Null in three cases: there is no map, there is no entry for the id, or the entry's reply
        // has not arrived or has been cleared.
        return mPreConnectInfos == null ? null : mPreConnectInfos.get(clientId) == null ? null : mPreConnectInfos.get(clientId).info;
    }

    public void send(String clientId, String req) {
        // A send to an id with no live model is dropped silently, and the caller gets no signal.
        CmdClientModel model = getCmdClientModel(clientId);
        if (model == null) {
            return;
        }
        model.send(req);
    }

    public void onDestoryClientModel(String id, Object callBack) {
        if (mCmdClientModels == null) {
            return;
        }
        // The model is removed before it is destroyed, so later sends for this id are dropped. The
        // pre-connect entry and the counter stay as they are.
        CmdClientModel remove = mCmdClientModels.remove(id);
        if (remove != null) {
            remove.onDestroy();
        }
    }

    public void setCurrUrl(String currUrl) {
        this.mCurrUrl = currUrl;
    }

    @CmdAnnotation(cmdCode = 100053)
    public void prepareConnect(CmdStateRespInfo statueInfo, String data) {
        try {
            MLog.dCmd("\u8fde\u63a5\u6210\u529f");
            // Handles the reply to the code-100053 request that connectSuccess sends. If no entry
            // exists for the clientId, the assignment below throws and the catch only prints it,
            // so nothing is stored.
            CmdPrepareConnectRespInfo info = JsonUtil.parsData(data, CmdPrepareConnectRespInfo.class);
            CmdPreConnectInfo cmdPreConnectInfo = mPreConnectInfos.get(statueInfo.clientId);
            cmdPreConnectInfo.info = info;
            cmdPreConnectInfo.statue = 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @CmdAnnotation(cmdCode = 100054)
    public void preConnectOutLine(CmdStateRespInfo statueInfo, String data) {
        try {
            MLog.dCmd("\u88ab\u8e22\u6389\u4e86");
            CmdPreConnectInfo cmdPreConnectInfo = mPreConnectInfos.get(statueInfo.clientId);
            cmdPreConnectInfo.info = null;
            cmdPreConnectInfo.statue = 3;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @CmdAnnotation(cmdCode = 110001)
    public void closeClient(CmdStateRespInfo cmdStateRespInfo, String data) {
        MLog.dCmd("\u9884\u8fde\u63a5closeClient");
        // Only a close whose data is "4" clears anything. The connection in use (mCurrUrl equal to
        // clientId) is exempt, so its reply stays available, and all other closes are only logged.
        if (data.equals(String.valueOf(4))) {
            if (!TextUtils.isEmpty(mCurrUrl) && mCurrUrl.equals(cmdStateRespInfo.clientId)) {
                return;
            }
            //重置相关的污染
            getInstance().updateCmdPrepareConnectRespInfo(cmdStateRespInfo.clientId, null);
        }
    }


    /**
     * 开启预连接 新建了预连接返回true 其他返回false
     *
     * @param agentInfo
     * @return
     */
    public boolean startPreConnect(AgentInfo agentInfo) {
        if (mPreConnectCount >= 3) {
            return false;
        }
        if (mPreConnectInfos != null) {
            CmdPreConnectInfo cmdPreConnectInfo = mPreConnectInfos.get(agentInfo.getLocalMsgUrl());
            // A key that already exists is not reconnected, whatever its statue, and the call
            // returns false. Only a fresh key increments the count.
            if (cmdPreConnectInfo == null) {
                mPreConnectCount += 1;//可以进来再加1
                cmdPreConnectInfo = new CmdPreConnectInfo();
                cmdPreConnectInfo.connectUrl = agentInfo.getMsgUrl();
                // The entry goes into the map before the model is created and connects, so a
                // callback for this clientId can find it. statue is set to 1 only after
                // createCmdClientModel returns.
                mPreConnectInfos.put(agentInfo.getLocalMsgUrl(), cmdPreConnectInfo);
                createCmdClientModel(agentInfo, this);//此处已经有CmdPreConnectInfo 可以加计数
                cmdPreConnectInfo.statue = 1;
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * 链接异常
     */
    @CmdAnnotation(cmdCode = 999997)
    public void connectError(CmdStateRespInfo cmdStateRespInfo, String data) {
        try {
            MLog.dCmd("\u8fde\u63a5\u5f02\u5e38");
            //清除相关连接信息
            getInstance().updateCmdPrepareConnectRespInfo(cmdStateRespInfo.clientId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *预连接成功，发送连接信息
     */
    @CmdAnnotation(cmdCode = 999999)
    public void connectSuccess(CmdStateRespInfo cmdStateRespInfo, String data) {
        try {
            // Once the socket is up, the handshake request is built from the current screen size
            // and clipboard. It is serialised to JSON and wrapped under code 100053 with the
            // current user id.
            CmdPrepareConnectReqInfo info = createCmdPrepareConnectReqInfo();
            send(cmdStateRespInfo.clientId, CmdWrapModel.createCmdWrapReqInfoForStr(100053,
                    JsonUtil.toJson(info),0,"",UserManager.getInstance().getUserId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新初始化信息
     *
     * @param clientId
     * @param cmdPrepareConnectRespInfo
     */
    public void updateCmdPrepareConnectRespInfo(String clientId, CmdPrepareConnectRespInfo cmdPrepareConnectRespInfo) {
        // A non-null reply sets statue to 2 and null sets it to 3. An unknown clientId is ignored,
        // so this method never creates an entry.
        if (mPreConnectInfos != null) {
            CmdPreConnectInfo cmdPreConnectInfo = mPreConnectInfos.get(clientId);
            if (cmdPreConnectInfo != null) {
                cmdPreConnectInfo.info = cmdPrepareConnectRespInfo;
                if (cmdPrepareConnectRespInfo != null) {
                    cmdPreConnectInfo.statue = 2;
                } else {
                    cmdPreConnectInfo.statue = 3;
                }
            }
        }
    }
}
