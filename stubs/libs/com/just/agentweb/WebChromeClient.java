// Stand-in for AgentWeb (com.just.agentweb, not served by Maven Central): only the members this app calls.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
