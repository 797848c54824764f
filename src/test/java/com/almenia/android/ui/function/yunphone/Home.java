package com.almenia.android.ui.function.yunphone;

import static com.almenia.android.AppTestBase.signIn;
import static com.almenia.android.AppTestBase.waitUntil;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.main.NewMainActivity;
import com.almenia.android.widget.TxNewRichBannerItemView;
import com.almenia.data.bean.buildbean.TxAdDeviceBuildBean;
import com.youth.banner.Banner;
import com.almenia.data.bean.resp.UserMobileDevice;
import java.util.ArrayList;
import java.util.List;

/** The home tab's phone cards: waits for the list and swipes the banner to one phone's card. */
public final class Home {
    private Home() {
    }

    public static Banner banner(NewMainActivity main) {
        return main.findViewById(R.id.new_banner_mobile_list);
    }

    /** Waits until the banner lists count cards (phones, ads and the add card). */
    public static Banner waitForCards(NewMainActivity main, int count) {
        waitUntil(() -> banner(main) != null && banner(main).getVisibility() == View.VISIBLE && banner(main).getRealCount() == count);
        return banner(main);
    }

    public static int indexOf(Banner banner, long orderId) {
        for (int i = 0; i < banner.getRealCount(); i++) {
            TxAdDeviceBuildBean b = (TxAdDeviceBuildBean) banner.getAdapter().getData(i);
            if (b.userMobileDevice != null && b.userMobileDevice.DeviceOrderID == orderId) return i;
        }
        throw new AssertionError("no card for " + orderId);
    }

    /** Swipes to the card of phone orderId and returns it once it is laid out. */
    public static TxNewRichBannerItemView card(NewMainActivity main, long orderId) {
        Banner banner = banner(main);
        int pos = indexOf(banner, orderId);
        banner.setCurrentItem(pos, false);
        RecyclerView rv = (RecyclerView) banner.getViewPager2().getChildAt(0);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tx_rich_banner_item_view);
    }

    public static List<String> names(NewMainActivity main) {
        RecyclerView rv = main.findViewById(R.id.rv_activity_pre_list);
        List<String> l = new ArrayList<>();
        if (rv == null) return l;
        for (Object o : ((PreDeviceRvAdapter) rv.getAdapter()).getData()) l.add(((UserMobileDevice) o).MobileDeviceInfo.MobileName);
        return l;
    }

    /** From the home card's professional-mode tool: the preview list of all phones, searched by name and narrowed to one group. */
    public static NewMainActivity openPreview() {
        NewMainActivity main = signIn();
        Home.waitForCards(main, 6);
        JobSteps.tapFound(() -> Home.card(main, 5001).findViewById(R.id.iv_function1));
        waitUntil(() -> names(main).size() == 4);
        return main;
    }
}
