package com.almenia.android.ui.gui;

import com.almenia.android.JobSteps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.almenia.android.AppTestBase;
import com.almenia.android.R;
import com.almenia.android.ui.function.login.RegisterActivityTest;
import com.almenia.android.ui.main.NewMainActivity;
import com.evtedex.utils.SharedPreUtil;
import com.lib.base.application.BaseApplication;
import com.youth.banner.Banner;
import org.junit.Test;

public class WelcomeActivityTest extends AppTestBase {

    /** J11: a new account sees the guide page; "start" opens the main screen. */
    @Test
    public void newAccountSeesTheGuideThenTheMainScreen() {
        WelcomeActivity welcome = RegisterActivityTest.register("guide@mail.example", "guide-password");
        assertEquals(1, ((Banner<?, ?>) welcome.findViewById(R.id.banner_activity_welcome)).getRealCount());
        assertTrue(SharedPreUtil.getBoolean(BaseApplication.getAppContext(), "sp_is_show_welcome", false));
        View start = welcome.findViewById(R.id.tv_activity_welcome_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        JobSteps.tap(start);
        next(welcome, NewMainActivity.class);
    }
}
