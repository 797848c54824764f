package com.almenia.android.ui.function.yunphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import com.almenia.android.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class YunPhoneInfoActivityTest extends SessionTestBase {

    /** J14: the card opens the session, which connects to the phone with the phone's token and asks for its video; a
     *  touch on the screen area and the back key reach the phone; when the phone expires the session closes. */
    @Test
    public void cardConnectsTouchAndKeysReachPhoneAndExpiryCloses() throws Exception {
        YunPhoneInfoActivity session = openSession(5003);
        assertEquals(1, phone.data(100008).size());
        assertNotNull(phone.stream);

        tap(((ViewGroup) session.findViewById(R.id.vg_play)).getChildAt(0), 80, 110);
        assertTrue(phone.await(100001, 2, 5000));
        session.findViewById(R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_back).performClick();
        assertTrue(phone.await(100002, 1, 5000));
        assertEquals(String.valueOf(android.view.KeyEvent.KEYCODE_BACK), phone.data(100002).get(0));

        phone.expire();
        waitUntil(session::isFinishing);
        assertEquals(session.getString(R.string.device_exprie), ShadowToast.getTextOfLatestToast());
    }
}
