package com.almenia.android.ui.gui;

import com.almenia.android.AppTestBase;
import com.almenia.android.ui.main.NewMainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class GuiActivityTest extends AppTestBase {

    /** The older guide page (nothing in this build starts it): with no splash ad it leaves at once for the signed-in user's main screen. */
    @Test
    public void withoutAnAdGoesStraightToTheMainScreen() {
        signIn();
        next(Robolectric.buildActivity(GuiActivity.class).setup().get(), NewMainActivity.class);
    }
}
