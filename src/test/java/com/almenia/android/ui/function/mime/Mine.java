package com.almenia.android.ui.function.mime;

import static com.almenia.android.AppTestBase.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.almenia.android.AppTestBase;
import com.almenia.android.R;
import com.almenia.android.ui.main.NewMainActivity;
import com.almenia.data.bean.buildbean.MimeServiceBean;
import java.util.List;

/** The user's way into the account area: sign in, swipe the main screen to a tab, tap rows by their text. */
public final class Mine {

    private Mine() {
    }

    /** Swipes the main screen to the tab at index (0 information, 2 mine) and gives that tab's fragment. */
    public static <T extends Fragment> T tab(NewMainActivity main, int index, Class<T> type) {
        ViewPager pager = main.findViewById(R.id.vp_main);
        pager.setCurrentItem(index);
        Fragment[] found = new Fragment[1];
        waitUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Signs in and swipes to the Mine tab. */
    public static MimeFragment open() {
        return tab(AppTestBase.signIn(), 2, MimeFragment.class);
    }

    /** The row of a list whose text reads as given, once the list shows it. */
    public static View row(RecyclerView list, String text) {
        View[] row = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (view(list.getChildAt(i), text) != null) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** A user's pause between taps: these screens drop a tap that comes within half a second (wall clock) of the last. */
    public static void pause() {
        long until = System.currentTimeMillis() + 550;
        waitUntil(() -> System.currentTimeMillis() > until);
    }

    /** The next screen the activity asked for, without opening it (for pages outside this area, e.g. the web view). */
    public static Intent started(Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            while (i != null && (i.getComponent() == null || !type.getName().equals(i.getComponent().getClassName()))) {
                i = shadowOf(from).getNextStartedActivity();
            }
            found[0] = i;
            return i != null;
        });
        return found[0];
    }

    /** The view under root that shows the text. */
    public static View view(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = view(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static boolean contains(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps the entry of the given type in grid R.id.rv_mine_top_left or R.id.rv_mine_top_right. */
    public static void tap(NewMainActivity main, int grid, int type) {
        RecyclerView rv = tab(main, 2, MimeFragment.class).getView().findViewById(grid);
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
