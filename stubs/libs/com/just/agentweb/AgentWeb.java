// Stand-in for AgentWeb (com.just.agentweb, not served by Maven Central): only the members this app calls.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/** Puts the given WebView into the given parent with the given settings and clients, and loads the url. */
public class AgentWeb implements WebLifeCycle, WebCreator {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final AgentBuilder mBuilder;

    private AgentWeb(AgentBuilder builder) {
        mBuilder = builder;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder();
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder();
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mBuilder.webView.canGoBack()) {
            mBuilder.webView.goBack();
            return true;
        }
        return false;
    }

    public IAgentWebSettings getAgentWebSettings() {
        return mBuilder.settings;
    }

    public WebLifeCycle getWebLifeCycle() {
        return this;
    }

    public WebCreator getWebCreator() {
        return this;
    }

    @Override
    public WebView getWebView() {
        return mBuilder.webView;
    }

    @Override
    public void onResume() {
        mBuilder.webView.onResume();
        mBuilder.webView.resumeTimers();
    }

    @Override
    public void onPause() {
        mBuilder.webView.onPause();
        mBuilder.webView.pauseTimers();
    }

    @Override
    public void onDestroy() {
        mBuilder.webView.stopLoading();
        mBuilder.parent.removeView(mBuilder.webView);
        mBuilder.webView.destroy();
    }

    /** One builder stands for the library's AgentBuilder, IndicatorBuilder, CommonBuilder and PreAgentWeb steps. */
    public static class AgentBuilder {
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private IAgentWebSettings settings;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private WebView webView;

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder closeIndicator() {
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        /** The stand-in shows no error page of its own. */
        public AgentBuilder setMainFrameErrorView(int errorLayout, int clickViewId) {
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentBuilder createAgentWeb() {
            parent.addView(webView, layoutParams);
            return this;
        }

        public AgentBuilder ready() {
            settings.toSetting(webView);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
            return this;
        }

        public AgentWeb go(String url) {
            AgentWeb agentWeb = new AgentWeb(this);
            if (settings instanceof AbsAgentWebSettings) {
                ((AbsAgentWebSettings) settings).bindAgentWebSupport(agentWeb);
            }
            webView.loadUrl(url);
            return agentWeb;
        }
    }
}
