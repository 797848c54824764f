package com.almenia.android.ui.function.yunphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.device.Phone;

public class YunPhoneInfoActivityTest extends SessionTestBase {

    /** The card opens the session, which connects to the phone with the phone's token and asks for its video; a
     *  touch on the screen area and the back key reach the phone; when the phone expires the session closes. */
    @Test
    public void cardConnectsTouchAndKeysReachPhoneAndExpiryCloses() throws Exception {
        YunPhoneInfoActivity session = openSession(5003);
        assertEquals(1, phone.data(100008).size());
        assertNotNull(phone.stream);

        tap(((ViewGroup) session.findViewById(R.id.vg_play)).getChildAt(0), 80, 110);
        assertTrue(phone.await(100001, 2, 5000));
        JobSteps.tap(session.findViewById(R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_back));
        assertTrue(phone.await(100002, 1, 5000));
        assertEquals(String.valueOf(KeyEvent.KEYCODE_BACK), phone.data(100002).get(0));

        phone.expire();
        waitUntil(session::isFinishing);
        assertEquals(session.getString(R.string.device_exprie), ShadowToast.getTextOfLatestToast());
    }

    /** When the phone forces a reconnect the reconnect dialog offers it and the session connects again; three
     *  minutes without a touch bring the idle dialog; a phone that finds the token invalid closes the session. */
    @Test
    public void forcedReconnectIdleTimeoutAndInvalidToken() throws Exception {
        YunPhoneInfoActivity session = openSession(5001);
        phone.close("4");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ReconnectDialog);
        JobSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg_reconnect_goon));
        waitUntil(() -> phone.data(100008).size() == 2);
        waitUntil(() -> session.findViewById(R.id.view_black).getVisibility() == View.GONE);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TimeOutDialog);

        phone.close("5");
        waitUntil(session::isFinishing);
        assertEquals(session.getString(R.string.token_faild), ShadowToast.getTextOfLatestToast());
    }

    /** Check that stays in force: an expired phone's session is refused (by the expiry poll or the server's
     *  refusal to connect, whichever answers first) before it reaches the phone. */
    @Test
    public void expiredPhoneIsRefused() throws Exception {
        Phone expired = Phone.start(5004);
        YunPhoneInfoActivity refused = tapCard(5004);
        waitUntil(refused::isFinishing);
        assertTrue(expired.data(100008).isEmpty());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    /** The local clipboard goes to the phone and what the phone copies comes back, both kept in the clipboard
     *  panel, whose Copy sends the chosen one to the phone; the virtual keys switch
     *  changes the size the phone fills; mute is kept; screen lock locks the phone and leaves the session. */
    @Test
    public void menuSettingsChangeThePhone() throws Exception {
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "from the desk"));
        YunPhoneInfoActivity session = openSession(5001);
        assertEquals("from the desk", phone.clipboard);
        phone.copy("from the phone");
        waitUntil(() -> "from the phone".contentEquals(clipboard.getPrimaryClip().getItemAt(0).getText()));

        // the clipboard panel keeps both texts; the one chosen is copied into the phone
        openMenu(session);
        JobSteps.tap(session.findViewById(R.id.fl_activity_yun_phone_info_clipboard));
        RecyclerView records = (RecyclerView) JobSteps.dialogView(R.id.rv_dlg_clipboard);
        JobSteps.tap(JobSteps.waitFor(() -> JobSteps.row(records, "from the desk")));
        JobSteps.tapFound(() -> JobSteps.row(records, "from the desk").findViewById(R.id.tv_dlg_clipboard_item_copy));
        waitUntil(() -> "from the desk".equals(phone.clipboard));
        JobSteps.tap(JobSteps.dialogView(R.id.tv_dlg_clipboard_title_close));

        openMenu(session);
        int height = phone.clientHeight;
        JobSteps.tap(session.findViewById(R.id.fl_activity_yun_phone_info_bottom_virtual_key));
        waitUntil(() -> phone.clientHeight > height);
        TextView mute = session.findViewById(R.id.fl_activity_yun_phone_info_mute);
        JobSteps.tap(mute);
        assertEquals(Color.parseColor("#5b7bfa"), mute.getCurrentTextColor());
        JobSteps.tap(session.findViewById(R.id.fl_activity_yun_phone_info_screen_lock));
        waitUntil(session::isFinishing);
        assertTrue(phone.locked);
    }
}
