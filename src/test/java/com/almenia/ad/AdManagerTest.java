package com.almenia.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.function.mime.Mine;
import com.almenia.android.ui.function.mime.MimeFragment;
import com.almenia.android.ui.function.yunphone.MainAdDialog;
import com.almenia.android.ui.function.login.LoginActivity;
import com.almenia.android.ui.main.Ad16Dialog;
import com.almenia.android.ui.main.NewMainActivity;
import com.almenia.android.ui.main.VideoAdDialog;
import com.almenia.android.ui.web.WebViewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.Backend;

public class AdManagerTest extends AppTestBase {

    private static void ad(long id, int location, int jumpType, String jumpUrl, boolean everyLogin) {
        JsonObject a = new JsonObject();
        a.addProperty("AdID", id);
        a.addProperty("AdLocation", location);
        a.addProperty("AdType", 1);
        a.addProperty("AdUrl", "http://files.service.example/obj/ads/" + id + ".png");
        a.addProperty("PlayTime", 3);
        a.addProperty("JumpType", jumpType);
        a.addProperty("JumpUrl", jumpUrl);
        a.addProperty("IsLoginShow", everyLogin);
        Backend.state("ads").add(a);
    }

    /** Each test meets the seed's ads and its own only: the backend lives as long as the class. */
    @Before
    public void seedAdsOnly() {
        JsonArray ads = Backend.state("ads");
        for (int i = ads.size() - 1; i >= 0; i--) if (ads.get(i).getAsJsonObject().get("AdID").getAsLong() >= 80) ads.remove(i);
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        return null;
    }

    /** Ads from sys/Advertise: the main screen's ad dialog (8) and login video ad (15), Mine's banner (11); tapping the ad opens its page. */
    @Test
    public void serverAdsShowOnTheMainScreenAndOpenTheirPage() throws Exception {
        ad(80, 8, 2, "http://shop.service.example/shop/buy.html", false);
        ad(110, 11, 2, "http://shop.service.example/shop/renew.html", false);
        ad(150, 15, 0, "", true);
        NewMainActivity main = signInFromLauncher();
        waitUntil(() -> shown(MainAdDialog.class) != null && shown(VideoAdDialog.class) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_main_ad_small).getVisibility());
        assertEquals(View.VISIBLE, Mine.tab(main, 2, MimeFragment.class).getView().findViewById(R.id.banner_mine).getVisibility());

        JobSteps.tap(shown(MainAdDialog.class).findViewById(R.id.iv_dlg_main_ad_cover));
        Intent page = started(main, WebViewActivity.class);
        assertTrue(URLDecoder.decode(page.getStringExtra("web_url"), "utf-8").startsWith("http://shop.service.example/shop/buy.html?"));
    }

    /** The unbought "add" card of an account without phones shows the card ad (16) when its preview is tapped. */
    @Test
    public void addCardShowsTheCardAd() {
        ad(160, 16, 2, "http://shop.service.example/shop/buy.html", false);
        LoginActivity login = JobSteps.startApp();
        JobSteps.type(login.findViewById(R.id.et_activity_login_e_mail), "empty@mail.example");
        JobSteps.type(login.findViewById(R.id.et_activity_login_psd), "empty12345");
        JobSteps.tap(login.findViewById(R.id.fl_login_agreement));
        JobSteps.tap(login.findViewById(R.id.tv_activity_login_to_login));
        NewMainActivity main = next(login, NewMainActivity.class);
        // the preview of the card on the screen, looked up when tapped: the main screen rebuilds its cards when its list loads
        JobSteps.tapFound(() -> JobSteps.find(main.getWindow().getDecorView(), v -> v.getId() == R.id.iv_shot_screen && JobSteps.visible(v)));
        waitUntil(() -> shown(Ad16Dialog.class) != null);
    }
}
