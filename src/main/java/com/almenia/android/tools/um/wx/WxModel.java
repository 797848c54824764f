package com.almenia.android.tools.um.wx;

import android.content.Context;

import com.almenia.data.bean.Event;
import com.almenia.data.bean.eunm.EShare;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat login and web-page sharing through the WeChat OpenSDK. Results come back through
 * WXEntryActivity to onResp, which posts them as events.
 */
public class WxModel {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static IWXAPI mWxApi;

    public void init(Context context) {
        mWxApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
        mWxApi.registerApp(APP_ID);
    }

    public void loginWX() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        mWxApi.sendReq(req);
    }

    /**
     * scene 0 shares to a chat, 1 to Moments.
     */
    public void share(String title, String url, String imgUrl, String content, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        mWxApi.sendReq(req);
    }

    public static void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Event.post(new Event.QQWXLoginSucess());
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            int type = resp.errCode == BaseResp.ErrCode.ERR_OK ? Event.ShareResultEvent.success
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? Event.ShareResultEvent.cancel : Event.ShareResultEvent.error;
            Event.post(new Event.ShareResultEvent(type, EShare.E_WEIXI));
        }
    }
}
