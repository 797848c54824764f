// Stand-in for AgentWeb (com.just.agentweb, not served by Maven Central): only the members this app calls.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}
