package com.almenia.android.ui.function.information;

import static org.junit.Assert.assertTrue;

import android.net.Uri;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.function.mime.Mine;
import com.almenia.android.ui.web.WebViewActivity;
import org.junit.Test;

public class InformationEcalcFragmentTest extends AppTestBase {

    /** The information tab lists the pages the server names; a tap opens one with the signed-in user's query. */
    @Test
    public void informationTabOpensTheServersPages() {
        InformationEcalcFragment info = Mine.tab(signIn(), 0, InformationEcalcFragment.class);
        Mine.row(info.getView().findViewById(R.id.rv_information_ecalc_list), "About Us");
        JobSteps.tap(Mine.row(info.getView().findViewById(R.id.rv_information_ecalc_list), "Help"));

        Uri page = Uri.parse(started(info.requireActivity(), WebViewActivity.class).getStringExtra("web_url"));
        assertTrue(page.toString().startsWith("http://static.service.example/help.html?"));
        assertTrue(page.getQueryParameter("data").contains("\"UserID\":10001"));
        assertTrue(page.getQueryParameter("sign").length() > 0);
    }
}
