/*
 * Hosts a bridged web page in a screen with an optional title bar, and lets the page's scripts
 * drive that bar and start Alipay, WeChat or Google payments. Page requests arrive through the
 * WebHandlerContact instance handed to CustomWebView.build in initView. Each payment request
 * stores the page's CallBackFunction in mCallBackFunction, and the matching result listener later
 * answers it with "true" or "false". The hide-top intent extra is read twice: before the content
 * view is set, for status bar styling, and in initView, for margins and the back icon. The back
 * key and back button both pop web history, lifecycle events are forwarded to the web view, and a
 * permission result with request code 5 either reports a refusal to the page's face-verify
 * callback or starts face verification.
 */
package com.almenia.android.ui.web;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.widget.base.LocalActivity;
import com.evtedex.net.http.HttpTask;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.qiniu.android.utils.StringUtils;
import com.almenia.android.LocalVariant;
import com.almenia.android.R;
import com.almenia.android.model.BaseContranst;
import com.almenia.android.pay.PayModelImpl;
import com.almenia.android.pay.WebWxPayInfo;
import com.almenia.android.pay.inf.AliPayResultListener;
import com.almenia.android.pay.inf.GoogleResultListener;
import com.almenia.android.pay.inf.IPayModel;
import com.almenia.android.pay.inf.PayResultListener;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.bean.web.GooglePayInfo;
import com.almenia.data.bean.web.NavBackgroundColorInfo;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends LocalActivity implements View.OnClickListener {


    /**
     * Only a weak reference is kept, so this activity does not keep the callback alive and it can
     * be reclaimed once nothing else holds it.
     */
    public void setCallBack(WebViewCallBack callBack) {
        mCallBack = new WeakReference<>(callBack);
    }

    private WeakReference<WebViewCallBack> mCallBack;
    /**
     * These extra keys tie the toActivity launchers to the readers in getUrl,
     * doSomethingBeforesetContentView, initView and initData.
     */
    private static final String WEB_URL = "web_url";
    private static final String WEB_TITLE = "web_title";
    private static final String WEB_HIDE_TOP = "web_hide_top";

    private CustomWebView mBridgeWebView;
    private LinearLayout webLayout;
    private ImageView mBtnBack;
    private ImageView mBtnClose;
    private TextView mTvTitle;
    private FrameLayout mVgTitle;
    private String mBackUrl;
    private IPayModel iPayModel;
    /**
     * Holds the callback of the latest payment request from the page. Each of alipay, wxpay and
     * googlepay overwrites it, so only the most recent request receives a result, and it stays set
     * after being answered.
     */
    private CallBackFunction mCallBackFunction;
    /**
     * Created and subscribed in initData, then unsubscribed and nulled in onDestroy; the Google
     * listener uses it to send purchase verification.
     */
    private HttpTask mHttpTask;
    /**
     * WeChat results count code 1 as success: the page gets "true", RefreshMainDevice is posted, a
     * purchase action is recorded and the oppo or vivo channel is reported. Any other code only
     * answers "false", and nothing at all runs while no callback is stored.
     */
    private PayResultListener wxPayResultListener = new PayResultListener() {
        @Override
        public void payResult(int code) {
            if (mCallBackFunction != null) {
                mCallBackFunction.onCallBack(code == 1 ? "true" : "false");
                if (code == 1) {
                    EventBus.getDefault().post(new Event.RefreshMainDevice());
                    // 百度设置数据
                    LocalVariant.BaiduToSetAction("PURCHASE");
                    if (com.almenia.data.bean.base.ReqCfg.ChannelName.equals("oppo")) {
                        HttpManager.getInstance().toSendOppo(7);
                    }

                    if (ReqCfg.ChannelName.equals("vivo")) {
                        // The vivo report is sent only when a non-blank token is stored under
                        // "sp_vivo_token"; the default "" skips it.
                        String token = SharedPreUtil.getString(BaseApplication.getContext(), "sp_vivo_token", "");
                        if (!StringUtils.isBlank(token)) {
                            HttpManager.getInstance().toSendVIVO("PAY", token);
                        }
                    }
                }
            }
        }
    };
    /**
     * Same flow as the WeChat listener, but success is code 9000; for example, code 6001 answers
     * "false" and posts nothing.
     */
    private AliPayResultListener aliPayResultListener = new AliPayResultListener() {
        @Override
        public void payResult(int code) {
            if (mCallBackFunction != null) {
                mCallBackFunction.onCallBack(code == 9000 ? "true" : "false");
                if (code == 9000) {
                    EventBus.getDefault().post(new Event.RefreshMainDevice());
                    // 百度设置数据
                    LocalVariant.BaiduToSetAction("PURCHASE");
                    // oppo 7 付款
                    if (com.almenia.data.bean.base.ReqCfg.ChannelName.equals("oppo")) {
                        HttpManager.getInstance().toSendOppo(7);
                    }
                    if (ReqCfg.ChannelName.equals("vivo")) {
                        String token = SharedPreUtil.getString(BaseApplication.getContext(), "sp_vivo_token", "");
                        if (!StringUtils.isBlank(token)) {
                            HttpManager.getInstance().toSendVIVO("PAY", token);
                        }
                    }
                }
            }
        }
    };
    /**
     * onError answers "false" on the UI thread. onPay and onSuccess both send the order id and
     * purchase token for verification and answer "true" at once, without waiting for the
     * verification result, whose handlers are empty.
     */
    private GoogleResultListener googleResultListener = new GoogleResultListener() {
        @Override
        public void onError(String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallBackFunction != null) {
                        mCallBackFunction.onCallBack("false");
                    }
                }
            });
        }

        @Override
        public void onPay(String orderId, String purchaseToken) {
            // 发送谷歌的订单认证,并且返回结果
            mHttpTask.startTaskThred(HttpManager.getInstance().googlePlayResult(orderId, purchaseToken), new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
            if (mCallBackFunction != null) {
                mCallBackFunction.onCallBack("true");
            }
        }

        @Override
        public void onSuccess(String order, String purchaseToken) {
            // Unlike onPay, this posts both the verification request and the page answer onto the
            // UI thread.
            WebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 发送谷歌的订单认证,并且返回结果
                    mHttpTask.startTaskThred(HttpManager.getInstance().googlePlayResult(order, purchaseToken), new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
                    if (mCallBackFunction != null) {
                        mCallBackFunction.onCallBack("true");
                    }
                }
            });
        }
    };

    /**
     * Without a hide-top extra, initView reads false and shows the title bar; the title extra is
     * applied in initData only when it is not blank.
     */
    public static void toActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WEB_URL, url);
        intent.putExtra(WEB_TITLE, title);
        context.startActivity(intent);
    }

    public static void toActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WEB_URL, url);
        context.startActivity(intent);
    }

    public static void toActivity(Context context, String url, boolean hideTop) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WEB_URL, url);
        intent.putExtra(WEB_HIDE_TOP, hideTop);
        context.startActivity(intent);
    }

    /**
     * Handler that CustomWebView invokes on behalf of the page; it changes the title bar, starts
     * payments and closes the screen.
     */
    private WebHandlerContact mWebHandlerContact = new WebHandlerContact() {
        @Override
        public void hideBack(boolean hide) {
            mBtnBack.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public void setTitle(String title) {
            mTvTitle.setText(title);
        }

        @Override
        public void hideTop(boolean hide) {
            // Hiding removes the top margin so the web content fills the screen and switches to
            // the white back icon; showing restores the 75 dp margin under the bar and the black
            // icon, matching initView.
            if (hide) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webLayout.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                webLayout.setLayoutParams(params);
                mVgTitle.setVisibility(View.GONE);
                mBtnBack.setImageResource(R.drawable.icon_web_white_back);
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webLayout.getLayoutParams();
                params.setMargins(0, ScreenUtil.dip2px(BaseApplication.getContext(), 75), 0, 0);
                webLayout.setLayoutParams(params);
                mVgTitle.setVisibility(View.VISIBLE);
                mBtnBack.setImageResource(R.drawable.icon_black_back);
            }
        }


        @Override
        public void alipay(String orderInfo, CallBackFunction function) {
            /**判断支付宝是否安装*/
            boolean aliPayInstalled = checkAliPayInstalled(WebViewActivity.this);
            if (!aliPayInstalled) {
                Toaster.show(R.string.aipay_uninstall);
                return;
            }
            mCallBackFunction = function;
            iPayModel.payZFB(WebViewActivity.this, orderInfo, aliPayResultListener);
        }

        @Override
        public void wxpay(WebWxPayInfo webWxPayInfo, CallBackFunction function) {
            mCallBackFunction = function;
            iPayModel.payWx(WebViewActivity.this, webWxPayInfo, wxPayResultListener);
        }

        @Override
        public void googlepay(GooglePayInfo info, CallBackFunction function) {
            mCallBackFunction = function;
            iPayModel.payGoogle(WebViewActivity.this, info, googleResultListener);
        }


        @Override
        public void setNavBackgroundColor(NavBackgroundColorInfo backgroundInfo) {
            mVgTitle.setAlpha(backgroundInfo.a);
            // Color.rgb builds an opaque colour from 0 to 255 components, so the only transparency
            // comes from the view alpha set just above.
            mVgTitle.setBackgroundColor(Color.rgb(backgroundInfo.r, backgroundInfo.g, backgroundInfo.b));
        }

        @Override
        public void closeWeb() {
            finish();
        }
    };

    /**
     * Installed means some activity resolves the alipays scheme URI; resolveActivity returns null
     * when none does.
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }


    /**
     * The URL extra is percent-decoded as UTF-8, so "a%20b" becomes "a b" and "+" becomes a space.
     * On UnsupportedEncodingException the empty string is returned.
     */
    private String getUrl() {
        String url = "";
        try {
            url = URLDecoder.decode(getIntent().getStringExtra(WEB_URL), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_agentweb;
    }


    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();
        // A hidden top gets dark status bar text and dark navigation icons; a shown top gets light
        // ones. Both variants use a transparent navigation bar and keyboard handling.
        boolean hideTop = getIntent().getBooleanExtra(WEB_HIDE_TOP, false);
        if (hideTop) {
            ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).navigationBarColor(R.color.tran).keyboardEnable(true).keyboardMode(32).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(false).navigationBarDarkIcon(false).navigationBarColor(R.color.tran).keyboardEnable(true).keyboardMode(32).init();
        }
    }

    @Override
    public void initData() {
        iPayModel = new PayModelImpl();
        // realStartFaceVerify reads this value later, so clearing it on entry stops an id left
        // from an earlier screen being reused.
        BaseContranst.certifyId = "";
        mHttpTask = new HttpTask();
        // Subscribed before any payment can run, because the Google listener queues its
        // verification request on this task.
        mHttpTask.subscribe();
        // RefreshMainDevice is posted both when this screen opens and again in onDestroy.
        EventBus.getDefault().post(new Event.RefreshMainDevice());
        String title = getIntent().getStringExtra(WEB_TITLE);
        if (!StringUtil.isBlank(title)) {
            mTvTitle.setText(title);
        }
    }

    @Override
    public void initListener() {
        mBtnBack.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
    }

    @Override
    public void initView() {
        boolean hideTop = getIntent().getBooleanExtra(WEB_HIDE_TOP, false);

        mVgTitle = findViewById(R.id.vg_title);
        webLayout = findViewById(R.id.vg_content);
        mBtnBack = findViewById(R.id.btn_back);
        mBtnClose = findViewById(R.id.btn_close);
        mTvTitle = findViewById(R.id.tv_title);

        // Differs from hideTop: when the top is hidden, only the title text becomes invisible and
        // the layout's own margin is kept; the bar itself is not hidden.
        if (!hideTop) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webLayout.getLayoutParams();
            params.setMargins(0, ScreenUtil.dip2px(BaseApplication.getContext(), 75), 0, 0);
            webLayout.setLayoutParams(params);
            mTvTitle.setVisibility(View.VISIBLE);
            mBtnBack.setImageResource(R.drawable.icon_black_back);
        } else {
            mTvTitle.setVisibility(View.INVISIBLE);
            mBtnBack.setImageResource(R.drawable.icon_web_white_back);
        }
        // Built last, after the views are found and margins set, because the web view goes into
        // webLayout and its handler touches these views.
        mBridgeWebView = CustomWebView.build(this, webLayout, getUrl(), mWebHandlerContact);
    }

    @Override
    public void onClick(View v) {
        // The back button goes through popBack like the hardware back key, while close always
        // finishes the screen.
        switch (v.getId()) {
            case R.id.btn_back:
                mBridgeWebView.popBack();
                break;
            case R.id.btn_close:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The refresh event is posted before super.onDestroy. The web view is destroyed after it,
        // and the task is nulled after unsubscribing so it is released only once.
        EventBus.getDefault().post(new Event.RefreshMainDevice());
        super.onDestroy();
        mBridgeWebView.onDestroy();
        if (mHttpTask != null) {
            mHttpTask.unsubscribe();
            mHttpTask = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is always consumed and handed to popBack, so super never receives it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mBridgeWebView.popBack();
            return true;
        }
        // Other keys go to the web view first and reach super only when it reports them unhandled.
        if (mBridgeWebView.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        mBridgeWebView.onPauseP();
        super.onPause();
    }

    @Override
    public void onResume() {
        mBridgeWebView.onResumeP();
        webLayout.callOnClick();
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 5 belongs to face verification. Only the first result is checked: 0 is
        // PackageManager.PERMISSION_GRANTED, so [0, -1] still starts verification.
        if (requestCode == 5) {
            // 请求被取消时结果为空，按未同意处理
            if (grantResults.length == 0 || grantResults[0] != 0) {
                try {
                    mBridgeWebView.getPresenter().aliFaceVerifyHelpCallback.status("-1", "app权限未同意");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                realStartFaceVerify();
            }
        }
    }


    /**
     * Uses the stored certifyId and the presenter's callback. Any exception is printed and
     * swallowed, so the page then receives no status.
     */
    private void realStartFaceVerify() {
        try {
            FaceVerifyHelper.getInstance().verify(this, BaseContranst.certifyId, mBridgeWebView.getPresenter().aliFaceVerifyHelpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
