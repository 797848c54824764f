package com.almenia.android.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.almenia.android.AppTestBase;
import com.almenia.android.R;
import com.almenia.android.ui.function.login.LoginActivity;
import com.almenia.android.ui.function.mime.Mine;
import com.almenia.android.ui.main.NewMainActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WebViewActivityTest extends AppTestBase {

    /** What the page's WebViewJavascriptBridge.callHandler("JSEcalc", data, cb) does: navigate to a yy:// message. */
    private static void callHandler(WebView page, String data, String callbackId) throws Exception {
        String message = new JSONObject().put("handlerName", "JSEcalc").put("data", data).put("callbackId", callbackId).toString();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "yy://" + Uri.encode(message));
    }

    /** The answer the app hands back to the page's callback. */
    private static String answer(WebView page, String callbackId) throws Exception {
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative({\"responseId\":\"" + callbackId + "\"";
        waitUntil(() -> shadowOf(page).getLastLoadedUrl().startsWith(prefix));
        return new JSONObject(shadowOf(page).getLastLoadedUrl().replaceAll("^[^(]*\\((.*)\\);$", "$1")).getString("responseData");
    }

    private static NewMainActivity main;

    private static WebView shop(int grid, int type) {
        main = signInFromLauncher();
        Mine.tap(main, grid, type);
        WebViewActivity web = next(main, WebViewActivity.class);
        return (WebView) ((ViewGroup) web.findViewById(R.id.vg_content)).getChildAt(0);
    }

    /** Mine → buy opens the shop page for the signed-in user; the page's Google Play payment comes back unpaid. */
    @Test
    public void buyOpensTheShopAndAGooglePlayPaymentIsRefused() throws Exception {
        WebView page = shop(R.id.rv_mine_top_left, 10);
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertEquals("/shop/buy.html", url.getPath());
        assertEquals(10001, new JSONObject(url.getQueryParameter("data")).getLong("UserID"));
        assertTrue(url.getQueryParameter("sign").length() > 0);

        callHandler(page, "{\"name\":\"googlepay\",\"param\":{\"OrderID\":\"B1\",\"ProductID\":\"phone_30d\"}}", "cb_1");
        assertEquals("false", answer(page, "cb_1"));
    }

    /** The orders page asks the app for the user (token included) and its title; Alipay, absent here, is refused with a toast. */
    @Test
    public void ordersPageGetsTheUserAndAlipayIsRefusedWhenNotInstalled() throws Exception {
        WebView page = shop(R.id.rv_mine_top_left, 11);
        assertEquals("/shop/orders.html", Uri.parse(shadowOf(page).getLastLoadedUrl()).getPath());
        callHandler(page, "{\"name\":\"getUserInfo\"}", "cb_2");
        JSONObject user = new JSONObject(answer(page, "cb_2"));
        assertEquals(10001, user.getLong("UserID"));
        assertTrue(user.getString("AccessToken").length() > 0);

        callHandler(page, "{\"name\":\"alipay\",\"param\":\"{\\\"Body\\\":\\\"order=B2\\\"}\"}", "cb_3");
        waitUntil(() -> "Alipay is not installed".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Token check: a page that reports the token as spent signs the user out to Login. */
    @Test
    public void pageTokenErrorSignsTheUserOut() throws Exception {
        WebView page = shop(R.id.rv_mine_top_left, 10);
        callHandler(page, "{\"name\":\"tokenError\"}", "cb_4");
        next(main, LoginActivity.class);
    }
}
