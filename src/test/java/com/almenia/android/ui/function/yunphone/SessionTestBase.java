package com.almenia.android.ui.function.yunphone;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.main.NewMainActivity;
import com.almenia.android.widget.TxNewRichBannerItemView;
import com.almenia.data.bean.buildbean.TxAdDeviceBuildBean;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import java.io.IOException;
import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.device.Phone;

/** A session starts as the user starts it: the app is launched, signs in, and the phone's card on the main screen is tapped. */
public abstract class SessionTestBase extends AppTestBase {

    protected Phone phone;

    @After
    public void stopPhones() {
        Phone.stopAll();
    }

    /** Starts the phone stand-in, opens its session from its card and waits until it is connected (the black cover lifts). */
    protected YunPhoneInfoActivity openSession(long orderId) throws IOException {
        phone = Phone.start(orderId);
        YunPhoneInfoActivity session = tapCard(orderId);
        try {
            waitUntil(() -> session.findViewById(R.id.view_black).getVisibility() == View.GONE);
        } catch (AssertionError e) {
            throw new AssertionError("not connected: handshakes " + phone.data(100008).size() + ", message " + phone.linked(Phone.MESSAGE)
                    + ", touch " + phone.linked(Phone.TOUCH) + ", stream " + (phone.stream != null) + ", session finishing "
                    + session.isFinishing() + ", toast " + ShadowToast.getTextOfLatestToast(), e);
        }
        return session;
    }

    /** Launch (the splash readies the app), sign in, swipe to the phone's card and tap it: the session it opens. */
    protected static YunPhoneInfoActivity tapCard(long orderId) {
        NewMainActivity main = signInFromLauncher();
        Banner<TxAdDeviceBuildBean, ?> cards = main.findViewById(R.id.new_banner_mobile_list);
        waitUntil(() -> cards.getRealCount() > 1);
        for (int i = 0; i < cards.getRealCount(); i++) {
            TxAdDeviceBuildBean card = (TxAdDeviceBuildBean) ((BannerAdapter<?, ?>) cards.getAdapter()).getRealData(i);
            if (card.userMobileDevice != null && card.userMobileDevice.DeviceOrderID == orderId) cards.setCurrentItem(i, false);
        }
        TxNewRichBannerItemView[] shown = new TxNewRichBannerItemView[1];
        waitUntil(() -> (shown[0] = find(cards, TxNewRichBannerItemView.class)) != null);
        tap(shown[0].findViewById(R.id.iv_yun_phone_rich_banner_list_item_cover), 5, 5);
        return next(main, YunPhoneInfoActivity.class);
    }

    /** Opens the floating ball's menu unless it is open. */
    protected static void openMenu(YunPhoneInfoActivity session) {
        View menu = session.findViewById(R.id.fl_activity_yun_phone_info_float_container);
        if (!menu.isShown()) tap(session.findViewById(R.id.iv_activity_yun_phone_info_open_close_wifi).findViewById(R.id.iv1), 5, 5);
        waitUntil(menu::isShown);
    }

    /** Opens the menu's "more" settings. */
    protected static YunPhoneOtherSetDialog openMore(YunPhoneInfoActivity session) {
        openMenu(session);
        JobSteps.tap(session.findViewById(R.id.fl_activity_yun_phone_info_other_set));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof YunPhoneOtherSetDialog && ShadowDialog.getLatestDialog().isShowing());
        return (YunPhoneOtherSetDialog) ShadowDialog.getLatestDialog();
    }

    protected static void tap(View v, float x, float y) {
        JobSteps.shown(v);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The shown text view in the tree that reads text (tabs of the app's indicators have no id). */
    protected static View withText(View v, String text) {
        return JobSteps.find(v, t -> t instanceof TextView && JobSteps.visible(t) && text.contentEquals(((TextView) t).getText()));
    }

    /** The first shown view of the type in the tree. */
    protected static <T> T find(View v, Class<T> type) {
        return type.cast(JobSteps.find(v, t -> type.isInstance(t) && JobSteps.visible(t)));
    }
}
