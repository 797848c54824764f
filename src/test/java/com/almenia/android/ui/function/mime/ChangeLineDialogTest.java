package com.almenia.android.ui.function.mime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.ui.main.NewMainActivity;
import com.evtedex.utils.SharedPreUtil;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChangeLineDialogTest extends AppTestBase {

    /** Mine → change line lists the server's lines (line 2 preset), the user picks line 3 and saves it for the next connection. */
    @Test
    public void pickedLineIsSavedForTheNextConnection() {
        NewMainActivity main = signInFromLauncher();
        Mine.tap(main, R.id.rv_mine_top_right, 6);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView lines = dialog.findViewById(R.id.rv_change_line);
        waitUntil(() -> lines.getChildCount() == 3);
        TextView third = lines.getChildAt(2).findViewById(R.id.tv_change_line_item_name);
        assertEquals("line3", third.getText().toString());

        JobSteps.tap(lines.getChildAt(2));
        JobSteps.tap(dialog.findViewById(R.id.tv_change_line_save));
        waitUntil(() -> "Line saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, SharedPreUtil.getInt(RuntimeEnvironment.getApplication(), "sp_last_connect_line_type10001", 0));
        assertFalse(PreManager.getInstance().isRtc());
    }
}
