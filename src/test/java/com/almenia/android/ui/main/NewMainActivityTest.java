package com.almenia.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.almenia.android.AppTestBase;
import com.almenia.android.R;
import com.almenia.android.ui.function.information.InformationEcalcFragment;
import com.almenia.android.ui.function.login.LoginActivity;
import com.almenia.android.ui.function.mime.MimeFragment;
import com.almenia.android.ui.function.yunphone.NewMainFragment;
import com.almenia.data.bean.resp.UserInfo;
import com.almenia.data.model.UserManager;
import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.SharedPreUtil;
import com.lib.base.application.BaseApplication;
import java.time.Duration;
import org.junit.Test;

public class NewMainActivityTest extends AppTestBase {

    /** After sign-in the main screen opens on the home tab between news and mine, and has its account settings. */
    @Test
    public void mainScreenOpensOnHomeWithItsAccountSettings() {
        NewMainActivity main = signIn();
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        assertTrue(tabs.getItem(0) instanceof InformationEcalcFragment);
        assertTrue(tabs.getItem(1) instanceof NewMainFragment);
        assertTrue(tabs.getItem(2) instanceof MimeFragment);
        waitUntil(() -> tabs.getItem(0).isAdded() && tabs.getItem(1).isAdded() && tabs.getItem(2).isAdded());
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> notifications.getNotificationChannel("upush_default") != null);
    }

    /** A token the server dropped: the next poll's error posts TokenFail, the main screen signs out to Login. */
    @Test
    public void droppedTokenSignsOutToLogin() {
        NewMainActivity main = signIn();
        String token = UserManager.getInstance().getAccessToken();
        assertNotNull(HttpManager.getInstance().toLogin(4, "phone", "psd", "code", token, "", "", "", "").blockingFirst().UserData);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        next(main, LoginActivity.class);
        assertNull(SharedPreUtil.jsonToClassT(BaseApplication.getAppContext(), "UserInfo", UserInfo.class));
    }
}
