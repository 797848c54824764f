package com.almenia.android.ui.function.mime;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.Backend;

public class EditNicknameActivityTest extends AppTestBase {

    /** Tapping the nickname on Mine edits it; an empty name is refused, a new one is saved and shown. */
    @Test
    public void nicknameIsEditedFromTheMineHeader() {
        MimeFragment mine = Mine.open();
        TextView name = mine.getView().findViewById(R.id.tv_fragment_mime_name);
        assertEquals("Demo", name.getText().toString());
        JobSteps.tap(name);
        EditNicknameActivity edit = next(mine.requireActivity(), EditNicknameActivity.class);
        EditText field = edit.findViewById(R.id.ev_activity_edit_nickname_save);
        assertEquals("Demo", field.getText().toString());

        JobSteps.tap(edit.findViewById(R.id.iv_edit_clear));
        JobSteps.tap(edit.findViewById(R.id.tv_activity_edit_nickname_save));
        waitUntil(() -> "Please enter a nickname".equals(ShadowToast.getTextOfLatestToast()));

        JobSteps.type(field, "Captain");
        JobSteps.tap(edit.findViewById(R.id.tv_activity_edit_nickname_save));
        waitUntil(edit::isFinishing);
        assertEquals("Captain", Backend.account(DEMO_ACCOUNT).get("NickName").getAsString());
        assertEquals("Captain", name.getText().toString());
    }
}
