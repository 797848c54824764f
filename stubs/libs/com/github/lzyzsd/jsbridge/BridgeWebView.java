// Stand-in for JsBridge 1.0.4 (com.github.lzyzsd.jsbridge, not served by Maven Central): only the members this app calls.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose page calls Java handlers by name: the page's WebViewJavascriptBridge.callHandler(name, data, cb)
 * navigates to yy://{"handlerName","data","callbackId"}; the handler's answer goes back to cb through
 * WebViewJavascriptBridge._handleMessageFromNative({"responseId","responseData"}).
 */
public class BridgeWebView extends WebView {

    static final String SCHEME = "yy://";
    static final String PAGE_BRIDGE = "(function(){if(window.WebViewJavascriptBridge)return;var cbs={},id=0;"
            + "window.WebViewJavascriptBridge={callHandler:function(n,d,cb){var c=cb?'cb_'+(++id):undefined;if(c)cbs[c]=cb;"
            + "var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + SCHEME + "'+encodeURIComponent(JSON.stringify({handlerName:n,data:d,callbackId:c}));"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.remove();},0);},"
            + "_handleMessageFromNative:function(m){var cb=cbs[m.responseId];if(cb){delete cbs[m.responseId];cb(m.responseData);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        messageHandlers.put(handlerName, handler);
    }

    void handleMessage(String url) {
        try {
            JSONObject message = new JSONObject(Uri.decode(url.substring(SCHEME.length())));
            BridgeHandler handler = messageHandlers.get(message.optString("handlerName"));
            if (handler == null) {
                return;
            }
            String callbackId = message.optString("callbackId", null);
            handler.handler(message.optString("data"), data -> {
                if (callbackId == null) {
                    return;
                }
                try {
                    JSONObject response = new JSONObject().put("responseId", callbackId).put("responseData", data);
                    mainHandler.post(() -> loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + response + ");"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
