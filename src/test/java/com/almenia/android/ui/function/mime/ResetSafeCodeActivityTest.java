package com.almenia.android.ui.function.mime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.widget.LockScreenViewGroup;
import com.evtedex.utils.MD5Util;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.Backend;

public class ResetSafeCodeActivityTest extends AppTestBase {

    /** The lock is reset only with the code mailed to the account; then a new pattern and PIN are set. */
    @Test
    public void resetNeedsTheMailedCode() {
        SecurityManagementActivity security = SecurityManagementActivityTest.open();
        JobSteps.tap(security.findViewById(R.id.iv_open_safe_code));
        waitUntil(() -> security.findViewById(R.id.fl_reset_num_safe_lock).isShown());
        JobSteps.tap(security.findViewById(R.id.fl_reset_num_safe_lock));
        ResetSafeCodeActivity reset = next(security, ResetSafeCodeActivity.class);

        JobSteps.type(reset.findViewById(R.id.et_reset_safe_code_phone), DEMO_ACCOUNT);
        JobSteps.tap(reset.findViewById(R.id.tv_reset_safe_code_getcode));
        waitUntil(() -> Backend.lastCode(DEMO_ACCOUNT, 5) != null);
        String code = Backend.lastCode(DEMO_ACCOUNT, 5);

        JobSteps.type(reset.findViewById(R.id.et_reset_safe_code_code), code.equals("000000") ? "111111" : "000000");
        JobSteps.tap(reset.findViewById(R.id.tv_reset_safe_code_next));
        waitUntil(() -> "The verification code is wrong or has expired".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reset.findViewById(R.id.et_reset_safe_code_code).isShown());

        JobSteps.type(reset.findViewById(R.id.et_reset_safe_code_code), code);
        JobSteps.tap(reset.findViewById(R.id.tv_reset_safe_code_next));
        View pattern = reset.findViewById(R.id.lock_hand_code1);
        waitUntil(pattern::isShown);
        draw((LockScreenViewGroup) pattern, 0, 1, 2, 5);
        draw((LockScreenViewGroup) reset.findViewById(R.id.lock_hand_code2), 0, 1, 2, 5);
        waitUntil(() -> reset.findViewById(R.id.ll_num_code).isShown());
        assertEquals(MD5Util.MD5("1,2,3,6"), Backend.account(DEMO_ACCOUNT).get("HandLockValue").getAsString());

        SecurityManagementActivityTest.type(reset, R.id.vc_code1, "1470");
        SecurityManagementActivityTest.type(reset, R.id.vc_code2, "1470");
        JobSteps.tap(reset.findViewById(R.id.tv_num_code_save));
        waitUntil(reset::isFinishing);
        assertEquals(MD5Util.MD5("1470"), Backend.account(DEMO_ACCOUNT).get("DigitLockValue").getAsString());
    }

    /** A finger drawn through the given points (0..8, row by row) of a 3 x 3 pattern grid. */
    static void draw(LockScreenViewGroup grid, int... points) {
        float cell = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
        float left = (grid.getWidth() - cell * 3) / 2, top = (grid.getHeight() - cell * 3) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = left + cell * (points[i] % 3 + 0.5f), y = top + cell * (points[i] / 3 + 0.5f);
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + points.length * 10, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
