package com.almenia.android.ui.function.mime;

import static com.almenia.android.AppTestBase.waitUntil;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.almenia.android.R;
import com.almenia.android.ui.main.NewMainActivity;
import com.almenia.data.bean.buildbean.MimeServiceBean;
import java.util.List;

/** The user's way into the Mine tab: swipe to it, then tap an entry of one of its two grids. */
public final class Mine {

    private Mine() {
    }

    public static MimeFragment open(NewMainActivity main) {
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(2);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MimeFragment) return (MimeFragment) f;
        }
        throw new AssertionError("no Mine tab");
    }

    /** Taps the entry of the given type in grid R.id.rv_mine_top_left or R.id.rv_mine_top_right. */
    public static void tap(NewMainActivity main, int grid, int type) {
        RecyclerView rv = open(main).getView().findViewById(grid);
        waitUntil(() -> rv.getChildCount() > 0);
        List<MimeServiceBean> items = ((MimeRvAdapter) rv.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == type) {
                rv.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no entry of type " + type);
    }
}
