package com.almenia.android.ui.function.mime;

import static com.almenia.android.JobSteps.dialogView;
import static com.almenia.android.JobSteps.row;
import static com.almenia.android.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import org.junit.Test;

public class MimeShareDialogTest extends AppTestBase {

    /**
     * This flavour's Mine grid offers Language where the others offer sharing, so the share panel is opened as
     * the grid's share entry opens it; "Copy Link" copies the download link the server hands out.
     */
    @Test
    public void copyLinkCopiesTheServersDownloadLink() {
        MimeFragment mine = Mine.open();
        RecyclerView grid = mine.getView().findViewById(R.id.rv_mine_top_right);
        waitFor(() -> row(grid, "Language"));
        assertNull(row(grid, "Share"));
        new MimeShareDialog(mine.requireActivity()).show();
        RecyclerView targets = (RecyclerView) dialogView(R.id.rv_dlg_mime_share_list);
        JobSteps.tap(waitFor(() -> row(targets, "Copy Link")));
        ClipboardManager clipboard = (ClipboardManager) mine.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://app.service-b.example/download", clipboard.getText().toString());
    }
}
