package com.almenia.android.ui.function.mime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.function.information.InformationEcalcFragment;
import com.almenia.android.ui.main.NewMainActivity;
import com.evtedex.utils.MD5Util;
import java.util.stream.IntStream;
import org.junit.Test;
import stubs.backend.Backend;

public class SecurityManagementActivityTest extends AppTestBase {

    /**
     * On Mine's "Security" page the safety lock is switched on and a PIN typed twice; the server keeps both. Mine's
     * grid, its view made again after a swipe to the information tab and back, lists "Security" once.
     */
    @Test
    public void safetyLockWithPinIsSetFromTheSecurityPage() {
        NewMainActivity main = (NewMainActivity) Mine.open().requireActivity();
        Mine.tab(main, 0, InformationEcalcFragment.class);
        RecyclerView grid = Mine.tab(main, 2, MimeFragment.class).getView().findViewById(R.id.rv_mine_top_right);
        View entry = Mine.row(grid, "Security");
        assertEquals(1, IntStream.range(0, grid.getChildCount()).filter(i -> JobSteps.text(grid.getChildAt(i), "Security") != null).count());
        JobSteps.tap(entry);
        SecurityManagementActivity security = next(main, SecurityManagementActivity.class);
        JobSteps.tap(security.findViewById(R.id.iv_open_safe_code));
        View options = security.findViewById(R.id.ll_safe_lock_container);
        waitUntil(() -> options.getVisibility() == View.VISIBLE);
        assertTrue(Backend.account(DEMO_ACCOUNT).get("IsOpenSafetyLock").getAsBoolean());

        JobSteps.tap(security.findViewById(R.id.iv_open_num_safe_code));
        type(security, R.id.vc_code1, "2580");
        type(security, R.id.vc_code2, "2580");
        JobSteps.tap(security.findViewById(R.id.tv_num_code_save));

        waitUntil(() -> options.isShown());
        assertEquals(MD5Util.MD5("2580"), Backend.account(DEMO_ACCOUNT).get("DigitLockValue").getAsString());
        assertEquals(R.drawable.icon_safe_check, shadowOf(((ImageView) security.findViewById(R.id.iv_open_num_safe_code)).getDrawable()).getCreatedFromResId());
    }

    /** Signs in and opens "Security" from the Mine tab's service grid. */
    public static SecurityManagementActivity open() {
        MimeFragment mine = Mine.open();
        JobSteps.tap(Mine.row(mine.getView().findViewById(R.id.rv_mine_top_right), "Security"));
        return next(mine.requireActivity(), SecurityManagementActivity.class);
    }

    /** Types digits into a code row through its keyboard field. */
    static void type(Activity screen, int codeView, String digits) {
        JobSteps.type(((ViewGroup) screen.findViewById(codeView)).getChildAt(0), digits);
    }
}
