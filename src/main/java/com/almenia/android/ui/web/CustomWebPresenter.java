/*
 * Hosts a JavaScript-bridge WebView inside a parent view through AgentWeb and turns bridge
 * messages from the page into native actions. build calls initWeb, which creates a CustomWebView,
 * links it back to this presenter, sets up AgentWeb with the WebViewClient and WebChromeClient
 * below, loads the URL and registers one bridge handler. That handler reads the message's "name"
 * and dispatches it. Some names go to the WebHandlerContact, some reply through the bridge
 * callback, and some post EventBus events. mPopBackUrl and isNeedClose, set by a
 * "popBackParameter" message, decide what popBack does. aliFaceFunction holds the page's face-auth
 * callback until a verify result answers it once.
 */
package com.almenia.android.ui.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.TypeReference;
import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.SignUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.Util;
import com.evtedex.utils.log.MLog;
import com.just.agentweb.AgentWeb;
import com.lib.base.widget.list.swiperefreshlayout.WebSwipeRefreshLayout;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.model.BaseContranst;
import com.almenia.android.model.PingIpManager;
import com.almenia.android.pay.WebWxPayInfo;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseUserReqInfo;
import com.almenia.data.bean.req.WebViewReqInfo;
import com.almenia.data.bean.web.AliFaceAuth;
import com.almenia.data.bean.web.AliFaceAuthBack;
import com.almenia.data.bean.web.AliFaceAuthListener;
import com.almenia.data.bean.web.GooglePayInfo;
import com.almenia.data.bean.web.NavBackgroundColorInfo;
import com.almenia.data.bean.web.WebBackInfo;
import com.almenia.data.bean.web.WebDataInfo;
import com.almenia.data.model.UserManager;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.just.agentweb.WebViewClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.IAgentWebSettings;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomWebPresenter {
    private final String TAG = CustomWebPresenter.class.getSimpleName();
    private AgentWeb mAgentWeb;
    private Context mContext;
    private ViewGroup mParent;
    private CustomWebView mBridgeWebView;
    /**
     * URL from the last "popBackParameter" message; popBack loads it once and then clears it to
     * "".
     */
    private String mPopBackUrl;
    /**
     * Only ever set to true, by "popBackParameter", so afterwards popBack closes the screen
     * instead of walking back through history.
     */
    private boolean isNeedClose;

    /**
     * May be null; every dispatch to it is guarded by a null check, so messages that need it are
     * then silently dropped.
     */
    private WebHandlerContact mHandlerContact;


    /**
     * The parent is used as the AgentWeb container; when it is a WebSwipeRefreshLayout it also
     * gets the refresh-finish and scroll-helper behaviour.
     */
    public CustomWebPresenter(ViewGroup parent) {
        mContext = parent.getContext();
        mParent = parent;
    }


    /**
     * The Activity variant passes 0 as the main-frame error view.
     */
    public CustomWebView build(Activity activity, String Url, WebHandlerContact handlerContact) {
        mHandlerContact = handlerContact;
        return initWeb(AgentWeb.with(activity), Url, 0);
    }

    /**
     * errorView is a layout resource handed to setMainFrameErrorView when the main frame fails.
     */
    public CustomWebView build(Fragment fragment, int errorView, String Url, WebHandlerContact handlerContact) {

        mHandlerContact = handlerContact;
        return initWeb(AgentWeb.with(fragment), Url, errorView);
    }


    /**
     * 设置 系统Setting
     */
    public IAgentWebSettings getSettings() {

        // The anonymous subclass only stores the AgentWeb it is bound to, so all settings come
        // from the AbsAgentWebSettings defaults.
        IAgentWebSettings agentWebSettings = new com.just.agentweb.AbsAgentWebSettings() {

            private AgentWeb mAgentWeb;

            @Override
            public void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }
        };
        return agentWebSettings;

    }

    /**
     * Requires build to have run, since mAgentWeb is assigned only in initWeb.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return this.mAgentWeb.handleKeyEvent(keyCode, event);
    }


    /**
     * The order matters: mBridgeWebView must exist before getWebViewClient builds its
     * BridgeWebViewClient on it and before initRegisterHandler registers on it.
     */
    public CustomWebView initWeb(AgentWeb.AgentBuilder agentBuilder, String Url, int errorView) {
        mBridgeWebView = new CustomWebView(mContext);
        mBridgeWebView.setPresenter(mParent, this);
        // -1 is MATCH_PARENT, so the web view fills the parent in both directions.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);

        mAgentWeb = agentBuilder.setAgentWebParent(mParent, layoutParams).closeIndicator()
                .setAgentWebWebSettings(getSettings())

                .setWebViewClient(getWebViewClient()).
                        setWebChromeClient(mWebChromeClient).setWebView(mBridgeWebView).setMainFrameErrorView(errorView, 0)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //检测模式
                .createAgentWeb()
                .ready().go(Url);

        // Network images stay blocked during the first load until onPageFinished turns blocking
        // off again.
        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        webSettings.setBlockNetworkImage(true);

        initRegisterHandler();

        return mBridgeWebView;
    }

    /**
     * This method and the next two forward lifecycle events to AgentWeb and, like handleKeyEvent,
     * only work after build.
     */
    public void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
    }

    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
    }

    /**
     * 拼接公共参数
     */
    private String addBaseParameter(String data) {

        String sign = "";

        try {
            BaseUserReqInfo reqInfo = new BaseUserReqInfo();
            reqInfo.AccessToken = UserManager.getInstance().getAccessToken();
            reqInfo.UserID = UserManager.getInstance().getUserId();
            Map<String, String> sl = reqInfo.mapNoSign();

            JSONObject param = new JSONObject(data).optJSONObject("param");
            if (param == null) {
                param = new JSONObject();
            }
            for (Map.Entry<String, String> entry : sl.entrySet()) {
                param.put(entry.getKey(), entry.getValue());
            }

            Random random = new Random();
            // nextInt(7) yields 0 to 6 inclusive.
            int r = random.nextInt(7);
            String time = String.valueOf(System.currentTimeMillis());
            String reqId = UUID.randomUUID().toString();
            // Snapshot taken before the signing fields are added, so "data" and the signature
            // cover only the page params plus user fields. For example, {"a":"1"} becomes
            // {"a":"1","AccessToken":…,"UserID":…} in data1.
            String data1 = param.toString();

            sign = SignUtil.sign(data1, reqId, time, r);

            param.put("r", r + "");
            param.put("data", data1);
            param.put("TimeStamp", time);
            param.put("RequestID", reqId);
            param.put("sign", sign);
            String rv = param.toString();
            return rv;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * The client lets the bridge library check every URL load first and shows a loading overlay
     * between page start and page finish.
     */
    private WebViewClient getWebViewClient() {
        return new WebViewClient() {
            public View loadingView;
            // Built when the client is created, so mBridgeWebView must already be assigned.
            public BridgeWebViewClient mBridgeWebViewClient = new BridgeWebViewClient(mBridgeWebView);

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return mBridgeWebViewClient.shouldOverrideUrlLoading(view, url);
            }

            @RequiresApi(api = 21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On API 21+ the bridge gets first refusal; other URLs fall through to AgentWeb's
                // default handling.
                if (mBridgeWebViewClient.shouldOverrideUrlLoading(view, request.getUrl().toString())) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MLog.d("WEBVIEW", "onPageFinished");
                // Forwarded so the bridge library can do its own page-finished setup.
                mBridgeWebViewClient.onPageFinished(view, url);
                // Removes the overlay added in onPageStarted; resetting it to null lets the next
                // page start add a fresh one.
                if (loadingView != null) {
                    view.removeViewInLayout(loadingView);
                    loadingView = null;
                }
                // Lifts the image blocking set in initWeb, so after the first finished page images
                // load normally.
                mAgentWeb.getAgentWebSettings().getWebSettings().setBlockNetworkImage(false);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Only main-frame failures trigger a reload; errors on subresources such as images
                // or scripts are ignored.
                if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                    mAgentWeb.getWebCreator().getWebView().reload();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                MLog.d("WEBVIEW", "onPageStarted");
                super.onPageStarted(view, url, favicon);
                // The null check keeps to one overlay even when onPageStarted fires several times
                // before a finish, for example on redirects.
                if (loadingView == null) {
                    loadingView = View.inflate(mContext, R.layout.web_loading_page, null);
                    view.addView(loadingView, -1, -1);
                }
            }

        };
    }

    /**
     * Registers a single handler whose name depends on the flavor. Each message is JSON with a
     * "name" and usually a "param". Names that are not listed are ignored. Any exception in a
     * branch is caught and logged, and no reply is sent to the page.
     */
    private void initRegisterHandler() {
        mBridgeWebView.registerHandler((FlavorUtils.isEcalc() ? "JSEcalc" : "JSTaoXYun"), new BridgeHandler() {
            @RequiresApi(api = 21)
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String name = jsonObject.getString("name");
                    // "param" may be an object or a JSON string, since optString returns either as
                    // text. Its "Body" string is then parsed into WebWxPayInfo. If unwrapping
                    // fails, param stays "" and the second try still runs with it.
                    if (name.equals("wxpay")) {
                        JSONObject jsonOb;
                        String param = "";
                        try {
                            jsonOb = new JSONObject(data);
                            jsonOb = new JSONObject(jsonOb.optString("param"));
                            param = jsonOb.optString("Body");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            WebWxPayInfo param1 = JsonUtil.parsData(param, WebWxPayInfo.class);
                            if (mHandlerContact != null) {
                                mHandlerContact.wxpay(param1, function);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (name.equals("alipay")) {
                        JSONObject jsonOb;
                        String param2 = "";
                        try {
                            jsonOb = new JSONObject(data);
                            param2 = jsonOb.optString("param");
                            jsonOb = new JSONObject(param2);
                            param2 = jsonOb.optString("Body");
                            if (mHandlerContact != null) {
                                mHandlerContact.alipay(param2, function);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (name.equals("googlepay")) {
                        // The TypeReference makes JsonUtil deserialize the generic "param" field
                        // as GooglePayInfo rather than a raw map.
                        WebDataInfo<GooglePayInfo> param = JsonUtil.parsData(data, new TypeReference<WebDataInfo<GooglePayInfo>>() {
                        });
                        GooglePayInfo param2 = param.param;
                        if (mHandlerContact != null) {
                            mHandlerContact.googlepay(param2, function);
                        }

                    } else if (name.equals("setTitle")) {
                        WebDataInfo<String> param = JsonUtil.parsData(data, new TypeReference<WebDataInfo<String>>() {
                        });
                        if (mHandlerContact != null) {
                            mHandlerContact.setTitle(param.param);
                        }

                    } else if (name.equals("setNavBackgroundColor")) {
                        WebDataInfo<NavBackgroundColorInfo> param = JsonUtil.parsData(data, new TypeReference<WebDataInfo<NavBackgroundColorInfo>>() {
                        });
                        NavBackgroundColorInfo info = param.param;
                        if (mHandlerContact != null) {
                            mHandlerContact.setNavBackgroundColor(info);
                        }
                    } else if (name.equals("popBackParameter")) {
                        // Only records state for popBack; no reply is sent and nothing navigates
                        // yet.
                        WebDataInfo<WebBackInfo> param = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebBackInfo>>() {
                        });
                        WebBackInfo info = param.param;
                        mPopBackUrl = info.url;
                        isNeedClose = true;
                    } else if (name.equals("openBrowser")) {
                        WebDataInfo<WebBackInfo> param = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebBackInfo>>() {
                        });
                        WebBackInfo info = param.param;
                        // The URL is opened outside this WebView, using the view's context.
                        Util.openBrowser(mBridgeWebView.getContext(), info.url);
                    } else if (name.equals("upDevices")) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new Event.RefreshMainDevice());
                    } else if (name.equals("openNewWeb")) {
                        WebDataInfo<WebBackInfo> param = JsonUtil.parsData(data, new TypeReference<WebDataInfo<WebBackInfo>>() {
                        });
                        WebBackInfo info = param.param;
                        // Opens the URL in a new WebViewActivity instead of navigating this view.
                        WebViewActivity.toActivity(mBridgeWebView.getContext(), info.url);
                    } else if (name.equals("popBack")) {
                        popBack();
                    } else if (name.equals("addBaseParameter")) {
                        // The page receives the signed parameter JSON, or "" if its message was
                        // not valid JSON.
                        function.onCallBack(addBaseParameter(data));
                    } else if (name.equals("getBaseParameter")) {
                        function.onCallBack(JsonUtil.toJson(new WebViewReqInfo()));
                    } else if (name.equals("closeWeb")) {
                        if (mHandlerContact != null) {
                            mHandlerContact.closeWeb();
                        }
                    } else if (name.equals("getUserInfo")) {
                        function.onCallBack(JsonUtil.toJson(UserManager.getInstance().getUserInfo()));
                    } else if (name.equals("skipcustomerservice")) {
                        MLog.e("jdoe", "跳转客服聊天");
                    } else if (name.equals("tokenError")) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new Event.TokenFail());
                    } else if (name.equals("aliFaceAuth")) {
                        //人脸识别
                        aliFaceFunction = function;
                        WebDataInfo<AliFaceAuth> param = JsonUtil.parsData(data, new TypeReference<WebDataInfo<AliFaceAuth>>() {
                        });
                        if (param != null) {
                            AliFaceAuth param1 = param.param;
                            BaseContranst.certifyId = param1.certifyId;
                            // mContext comes from the parent view and is cast to Activity; if it
                            // is not one, the cast throws and the outer catch drops the request.
                            // getPresenter() returns this presenter, so the result arrives at
                            // aliFaceVerifyHelpCallback.
                            FaceVerifyHelper.getInstance().verify((Activity) mContext, BaseContranst.certifyId, mBridgeWebView.getPresenter().aliFaceVerifyHelpCallback);
                        }
                    } else if (name.equals("hideBack")) {
                        WebDataInfo<String> param = JsonUtil.parsData(data, new TypeReference<WebDataInfo<String>>() {
                        });
                        if (mHandlerContact != null) {
                            // The boolean is true only when the page sent "0"; for example "0"
                            // gives true and "1" gives false. A missing param throws and is caught
                            // below.
                            mHandlerContact.hideBack(param.param.equals("0"));
                        }
                    } else if (name.equals("hideTop")) {
                        WebDataInfo<String> param = JsonUtil.parsData(data, new TypeReference<WebDataInfo<String>>() {
                        });
                        if (mHandlerContact != null) {
                            mHandlerContact.hideTop(param.param.equals("0"));
                        }
                    } else if (name.equals("preData")) {
                        function.onCallBack(JsonUtil.toJson(PreManager.getInstance().getSysInitRespInfo()));
                    } else if (name.equals("payDeviceOrderID")) {
                        // For these two flavors the message is ignored; otherwise only a non-blank
                        // order id is passed on.
                        if (FlavorUtils.isEcalc() || FlavorUtils.isKpygn()) {
                            return;
                        }
                        WebDataInfo<String> param = JsonUtil.parsData(data, new TypeReference<WebDataInfo<String>>() {
                        });
                        MLog.d("payDeviceOrderID", param.param);
                        String orderId = param.param;

                        if (!StringUtil.isBlank(orderId)) {
                            PingIpManager.getInstance().toPingIpOnlyOrderID(orderId);
                        }
                    } else if (name.equals("getDomain")) {
                        function.onCallBack(HttpManager.getInstance().getDomainStr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        });
    }

    /**
     * The page callback waiting for a face-auth result; it is set by "aliFaceAuth" and cleared
     * after one answer.
     */
    public CallBackFunction aliFaceFunction;

    /**
     * Same reply logic as aliFaceVerifyHelpCallback: the first status sent clears aliFaceFunction,
     * so later calls do nothing.
     */
    public AliFaceAuthListener aliFaceAuthListener = new AliFaceAuthListener() {
        @Override
        public void status(String status, String reason) {

            if (aliFaceFunction != null) {
                AliFaceAuthBack back = new AliFaceAuthBack();
                back.status = status;
                back.reason = reason;
                aliFaceFunction.onCallBack(JsonUtil.toJson(back));
                aliFaceFunction = null;
            }
        }
    };


    /**
     * Passed to FaceVerifyHelper.verify. It sends {status, reason} JSON to the waiting page
     * callback once and then drops it.
     */
    public FaceVerifyCallback aliFaceVerifyHelpCallback = new FaceVerifyCallback() {
        @Override
        public void status(String status, String reason) {

            if (aliFaceFunction != null) {
                AliFaceAuthBack back = new AliFaceAuthBack();
                back.status = status;
                back.reason = reason;
                aliFaceFunction.onCallBack(JsonUtil.toJson(back));
                aliFaceFunction = null;
            }
        }
    };


    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Runs on each progress step above 90, so finishRefresh may be called several times
            // (for example at 95 and 100); it only applies when the parent is a
            // WebSwipeRefreshLayout.
            if (newProgress > 90) {
                if (mParent instanceof WebSwipeRefreshLayout) {
                    ((WebSwipeRefreshLayout) mParent).finishRefresh();
                }
            }
        }
    };


    /**
     * Checks in priority order. First a pending popBack URL, used only once. Then closing if
     * "popBackParameter" was received. Then WebView history. Then closing. For example, after
     * popBackParameter with URL X, the first call loads X and the second closes the screen.
     */
    public void popBack() {
        if (!TextUtils.isEmpty(mPopBackUrl)) {
            mBridgeWebView.loadUrl(mPopBackUrl);
            mPopBackUrl = "";
        } else if (isNeedClose && mHandlerContact != null) {
            mHandlerContact.closeWeb();
        } else if (mBridgeWebView.canGoBack()) {
            mBridgeWebView.goBack();
        } else if (mHandlerContact != null) {
            mHandlerContact.closeWeb();
        }
    }
}
