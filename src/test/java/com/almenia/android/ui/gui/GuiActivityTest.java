package com.almenia.android.ui.gui;

import com.almenia.android.AppTestBase;
import org.junit.Test;
import org.robolectric.Robolectric;

public class GuiActivityTest extends AppTestBase {

    /** The older guide page (nothing in this build starts it): with no splash ad it closes at once for the signed-in user. */
    @Test
    public void withoutAnAdTheGuidePageCloses() {
        signIn();
        GuiActivity gui = Robolectric.buildActivity(GuiActivity.class).setup().get();
        waitUntil(gui::isFinishing);
    }
}
