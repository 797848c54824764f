package com.almenia.android.ui.function.yunphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.almenia.android.AppTestBase;
import com.almenia.android.R;
import com.almenia.android.ui.main.NewMainActivity;
import com.almenia.android.widget.TxNewRichBannerItemView;
import org.junit.Test;

public class NewMainFragmentTest extends AppTestBase {

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** J13: the home tab shows a card per phone with its name and remaining time, and the renew tip on the one about to expire. */
    @Test
    public void homeShowsEachPhoneWithItsRemainingTime() {
        NewMainActivity main = signIn();
        Home.waitForCards(main, 6); // four phones, the new-user gift, the add card

        TxNewRichBannerItemView work1 = Home.card(main, 5001);
        assertEquals("Work-01", text(work1, R.id.tv_main_common_top_name));
        assertTrue(text(work1, R.id.tv_main_common_less_day).startsWith("29"));
        assertEquals(View.GONE, work1.findViewById(R.id.ll_renew_tip).getVisibility());

        TxNewRichBannerItemView work2 = Home.card(main, 5002);
        assertEquals("Work-02", text(work2, R.id.tv_main_common_top_name));
        waitUntil(() -> text(work2, R.id.tv_renew_tip).startsWith("Work-02 expires in 4"));
        assertEquals(View.VISIBLE, work2.findViewById(R.id.ll_renew_tip).getVisibility());
    }
}
