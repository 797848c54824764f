package com.almenia.android.ui.function.mime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.web.WebViewActivity;
import org.junit.Test;

public class MsgActivityTest extends AppTestBase {

    /** A new message lights the dot on Mine and heads its message list; "More" opens the message centre, which lists it, reading clears the dot, a tap follows its link. */
    @Test
    public void newMessageIsListedAndOpensItsPage() {
        MimeFragment mine = Mine.open();
        View dot = mine.getView().findViewById(R.id.tv_fragment_mime_msg_count);
        waitUntil(() -> dot.getVisibility() == View.VISIBLE);

        Mine.row(mine.getView().findViewById(R.id.mrv_mime_msg_list), "Welcome");

        JobSteps.tap(mine.getView().findViewById(R.id.tv_mime_msg_more));
        MsgActivity msg = next(mine.getActivity(), MsgActivity.class);
        RecyclerView list = firstPage(msg).getView().findViewById(R.id.rv_fragment_msg_list);
        Mine.row(list, "Welcome");
        assertEquals(View.GONE, dot.getVisibility());

        JobSteps.tap(Mine.row(list, "Expiry"));
        assertEquals("http://static.service.example/renew.html",
                started(msg, WebViewActivity.class).getStringExtra("web_url"));
    }

    private static MsgListFragment firstPage(MsgActivity msg) {
        MsgListFragment[] page = new MsgListFragment[1];
        waitUntil(() -> {
            for (Fragment f : msg.getSupportFragmentManager().getFragments()) {
                if (f instanceof MsgListFragment && f.getView() != null && f.requireArguments().getInt("MsgType") == 0) page[0] = (MsgListFragment) f;
            }
            return page[0] != null;
        });
        return page[0];
    }
}
