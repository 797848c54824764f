package com.almenia.android.model.screencap;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.main.NewMainActivity;
import com.almenia.android.ui.function.yunphone.Home;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.device.Phone;

public class ScreencapManagerTest extends AppTestBase {

    @BeforeClass
    public static void phones() throws Exception {
        for (long id = 5001; id <= 5004; id++) Phone.start(id);
    }

    @AfterClass
    public static void stopPhones() {
        Phone.stopAll();
    }

    /** The preview list asks each live phone for a screenshot and shows it; the shot button opens it full screen. */
    @Test
    public void previewShowsEachPhonesScreenshot() throws Exception {
        NewMainActivity main = Home.openPreview();
        assertTrue(Phone.get(5001).await(100016, 1, 10_000));
        assertTrue(Phone.get(5003).await(100016, 1, 10_000));
        RecyclerView rv = main.findViewById(R.id.rv_activity_pre_list);
        ImageView cover = rv.getChildAt(0).findViewById(R.id.iv_pre_item_cover);
        waitUntil(() -> cover.getDrawable() instanceof BitmapDrawable);

        int asked = Phone.get(5001).data(100016).size();
        JobSteps.tap(rv.getChildAt(0).findViewById(R.id.iv_pre_item_shot_screen));
        Dialog full = JobSteps.dialogWith(R.id.banner_pre_shot_dlg);
        waitUntil(() -> Phone.get(5001).data(100016).size() > asked);
        waitUntil(() -> {
            View shown = full.findViewById(R.id.iv_dlg_full_screen_cover);
            return shown != null && ((ImageView) shown).getDrawable() instanceof BitmapDrawable;
        });
    }

    /** The home card's preview button asks its phone for a screenshot and shows it full screen. */
    @Test
    public void homeCardOpensItsPhoneFullScreen() throws Exception {
        NewMainActivity main = signIn();
        Home.waitForCards(main, 6);
        int asked = Phone.get(5003).data(100016).size();
        JobSteps.tapFound(() -> Home.card(main, 5003).findViewById(R.id.iv_shot_screen));
        Dialog full = JobSteps.dialogWith(R.id.iv_dlg_full_screen_refresh_shot);
        assertTrue(Phone.get(5003).await(100016, asked + 1, 10_000));
        waitUntil(() -> ((ImageView) full.findViewById(R.id.iv_dlg_full_screen_cover)).getDrawable() instanceof BitmapDrawable);
    }
}
