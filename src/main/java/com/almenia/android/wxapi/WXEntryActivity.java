/*
 * Receives WeChat SDK callbacks: on creation and on each new intent, it hands the intent to the
 * shared API in WxModel, which calls back onReq or onResp. Responses go to WxModel.onResp, and the
 * activity finishes after either callback.
 */
package com.almenia.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.almenia.android.tools.um.wx.WxModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * @Description: 微信回调
 */


public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WxModel.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // setIntent must come first so that getIntent returns this new intent rather than the one
        // the activity was started with.
        setIntent(intent);
        WxModel.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        req.getType();
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        WxModel.onResp(resp);
        finish();
    }

    private void goToGetMsg() {

    }



}
