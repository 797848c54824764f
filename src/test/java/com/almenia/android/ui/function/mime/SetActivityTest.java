package com.almenia.android.ui.function.mime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.function.login.LoginActivity;
import com.almenia.data.bean.resp.UserInfo;
import com.evtedex.utils.SharedPreUtil;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SetActivityTest extends AppTestBase {

    /** Settings' feedback form refuses an empty text and sends a written one. */
    @Test
    public void feedbackIsSentFromSettings() {
        SetActivity set = open();
        JobSteps.tap(set.findViewById(R.id.fl_activity_set_feedback));
        FeedBackActivity feedback = next(set, FeedBackActivity.class);

        JobSteps.tap(feedback.findViewById(R.id.tv_activity_feed_back_commit));
        waitUntil(() -> "Please describe your problem or suggestion".equals(ShadowToast.getTextOfLatestToast()));
        JobSteps.type(feedback.findViewById(R.id.et_activity_feed_back_content), "The phone list is slow");
        JobSteps.tap(feedback.findViewById(R.id.tv_activity_feed_back_commit));
        waitUntil(feedback::isFinishing);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }

    /** "Check for updates" against a server that has no newer version says so. */
    @Test
    public void checkForUpdatesSaysTheAppIsCurrent() {
        SetActivity set = open();
        JobSteps.tap(set.findViewById(R.id.rl_activity_set_check_for_updates));
        waitUntil(() -> "You have the latest version".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logging out forgets the stored sign-in (no automatic login next start) and returns to Login. */
    @Test
    public void logoutReturnsToLogin() {
        SetActivity set = open();
        JobSteps.tap(set.findViewById(R.id.fl_activity_set_logout));
        next(set, LoginActivity.class);
        assertNull(SharedPreUtil.jsonToClassT(set, "UserInfo", UserInfo.class));
    }

    /** Signs in and opens Settings from the Mine tab. */
    static SetActivity open() {
        MimeFragment mine = Mine.open();
        JobSteps.tap(mine.getView().findViewById(R.id.iv_mime_set));
        return next(mine.requireActivity(), SetActivity.class);
    }
}
