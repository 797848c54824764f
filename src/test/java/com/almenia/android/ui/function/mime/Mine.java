package com.almenia.android.ui.function.mime;

import static com.almenia.android.AppTestBase.waitUntil;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.main.NewMainActivity;
import com.almenia.data.bean.buildbean.MimeServiceBean;
import java.util.List;

/** The user's way into the account area: sign in, swipe the main screen to a tab, tap rows by their text. */
public final class Mine {

    private Mine() {
    }

    /** Swipes the main screen to the tab at index (0 information, 2 mine), to its end, and gives that tab's fragment. */
    public static <T extends Fragment> T tab(NewMainActivity main, int index, Class<T> type) {
        ViewPager pager = main.findViewById(R.id.vp_main);
        pager.setCurrentItem(index, false);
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

    /** Mine tab → Authorization Code → Record: the screen of the codes the user issued. */
    public static MimeAcManagerActivity codeRecords(NewMainActivity main) {
        tab(main, 2, MimeFragment.class);
        JobSteps.tap(JobSteps.waitFor(() -> JobSteps.row(main.findViewById(R.id.rv_mine_top_left), "Authorization Code")));
        AuthorizationCodeActivity codes = AppTestBase.next(main, AuthorizationCodeActivity.class);
        JobSteps.tap(codes.findViewById(R.id.tv_activity_authorization_record));
        return AppTestBase.next(codes, MimeAcManagerActivity.class);
    }

    /** The row of a list whose shown text reads as given, once the list shows it. */
    public static View row(RecyclerView list, String text) {
        return JobSteps.waitFor(() -> JobSteps.rowWhere(list, row -> JobSteps.text(row, text) != null));
    }

    /** Taps the entry of the given type in grid R.id.rv_mine_top_left or R.id.rv_mine_top_right. */
    public static void tap(NewMainActivity main, int grid, int type) {
        RecyclerView rv = tab(main, 2, MimeFragment.class).getView().findViewById(grid);
        waitUntil(() -> rv.getChildCount() > 0);
        List<MimeServiceBean> items = ((MimeRvAdapter) rv.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == type) {
                JobSteps.tap(rv.findViewHolderForAdapterPosition(i).itemView);
                return;
            }
        }
        throw new AssertionError("no entry of type " + type);
    }
}
