package com.almenia.android.ui.main;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.function.customerservice.CustomerServiceFragment;
import com.almenia.android.ui.function.mime.MimeFragment;
import com.almenia.android.ui.function.quickdownload.QuickInstallFragment;
import com.almenia.android.ui.function.toolsbox.ToolsBoxFragment;
import com.almenia.android.ui.function.yunphone.YunPhoneFragment;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    private static boolean showing(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && !f.isHidden()) return true;
        return false;
    }

    /** The older tab host (nothing in this build starts it): each bottom tab shows its page for the signed-in user. */
    @Test
    public void bottomTabsShowTheirPages() {
        signInFromLauncher();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> showing(main, YunPhoneFragment.class) || showing(main, CustomerServiceFragment.class));
        int[] tabs = {R.id.fl_quick_download, R.id.fl_home_information, R.id.fl_tools_box, R.id.fl_mime, R.id.fl_yun_phone};
        Class<?>[] pages = {QuickInstallFragment.class, CustomerServiceFragment.class, ToolsBoxFragment.class, MimeFragment.class, YunPhoneFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            JobSteps.tap(main.findViewById(tabs[i]));
            @SuppressWarnings("unchecked")
            Class<? extends Fragment> page = (Class<? extends Fragment>) pages[i];
            waitUntil(() -> showing(main, page));
        }
        assertTrue(showing(main, YunPhoneFragment.class));
    }
}
