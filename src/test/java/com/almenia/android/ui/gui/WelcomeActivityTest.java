package com.almenia.android.ui.gui;

import static com.almenia.android.JobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import com.almenia.android.AppTestBase;
import com.almenia.android.R;
import com.almenia.android.ui.function.login.RegisterActivityTest;
import com.almenia.android.ui.main.NewMainActivity;
import com.evtedex.utils.SharedPreUtil;
import com.lib.base.application.BaseApplication;
import com.youth.banner.Banner;
import org.junit.Test;

public class WelcomeActivityTest extends AppTestBase {

    /** The guide page a person sees: the banner's image on screen, once its picture has loaded. */
    private static ImageView page(Banner<?, ?> banner) {
        return waitFor(() -> (ImageView) find(banner, v -> v instanceof ImageView && visible(v) && ((ImageView) v).getDrawable() != null));
    }

    /** A new account sees the guide pages that the server configures, taps from page to page ("skip" where the page allows it), and "start" on the last opens the main screen. */
    @Test
    public void newAccountSeesTheGuideThenTheMainScreen() {
        startApp();
        WelcomeActivity welcome = RegisterActivityTest.register("guide@mail.example", "guide-password");
        Banner<?, ?> banner = welcome.findViewById(R.id.banner_activity_welcome);
        assertEquals(3, banner.getRealCount());
        assertTrue(SharedPreUtil.getBoolean(BaseApplication.getAppContext(), "sp_is_show_welcome", false));
        View skip = shown(welcome.findViewById(R.id.tv_activity_welcome_skip));
        tap(page(banner));
        tap(page(banner));
        View start = shown(welcome.findViewById(R.id.tv_activity_welcome_start));
        assertFalse(visible(skip));
        tap(start);
        next(welcome, NewMainActivity.class);
    }
}
