package com.almenia.android.ui.function.yunphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.almenia.android.AppTestBase;
import com.almenia.android.R;
import com.almenia.android.ui.main.NewMainActivity;
import com.almenia.android.widget.TxNewRichBannerItemView;
import com.youth.banner.Banner;
import org.junit.Test;
import stubs.backend.Backend;

public class NewMainFragmentTest extends AppTestBase {

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** The home tab pages through the phones, a card each with name and remaining time, the renew tip on the one about to expire. */
    @Test
    public void homePagesThroughThePhonesWithTheirRemainingTime() {
        for (int i = 1; i <= 20; i++) {
            Backend.add("devices", "{DeviceOrderID:" + (5100 + i) + ",MobileDeviceID:" + (9100 + i) + ",UserID:10001,GroupID:2,ModelID:1,"
                    + "MobileName:'Extra-" + i + "',ExpireInHours:240,HealthState:1}");
        }
        NewMainActivity main = signIn();
        Banner banner = Home.waitForCards(main, 20); // the first page
        banner.setCurrentItem(19, true); // swiped to the last card of the page
        Home.waitForCards(main, 26); // 24 phones, the new-user gift, the add card
        assertEquals("Extra-20", text(Home.card(main, 5120), R.id.tv_main_common_top_name));

        TxNewRichBannerItemView work1 = Home.card(main, 5001);
        assertEquals("Work-01", text(work1, R.id.tv_main_common_top_name));
        assertTrue(text(work1, R.id.tv_main_common_less_day).matches("(29|30)\\D.*")); // 720 h, 30 days in its first second
        assertEquals(View.GONE, work1.findViewById(R.id.ll_renew_tip).getVisibility());

        TxNewRichBannerItemView work2 = Home.card(main, 5002);
        assertEquals("Work-02", text(work2, R.id.tv_main_common_top_name));
        waitUntil(() -> text(work2, R.id.tv_renew_tip).startsWith("Work-02 expires in 4"));
        assertEquals(View.VISIBLE, work2.findViewById(R.id.ll_renew_tip).getVisibility());
    }
}
