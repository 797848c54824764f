package com.almenia.android.ui.function.risk;

import static com.almenia.android.JobSteps.*;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.function.quickdownload.AppTestActivity;
import com.almenia.android.ui.function.quickdownload.QuickInstallActivity;
import com.almenia.android.ui.main.NewMainActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import stubs.backend.Backend;

public class AppRiskDetailActivityTest extends AppTestBase {

    /** An installed app's record starts a risk check on its phone; the result and its findings are shown. */
    @Test
    public void installedAppIsCheckedAndItsRiskShown() {
        NewMainActivity main = signIn();
        tapTool(main, "Work-01", R.id.iv_function3);
        QuickInstallActivity quick = next(main, QuickInstallActivity.class);
        JobSteps.tap(waitFor(() -> text(quick.getWindow().getDecorView(), quick.getString(R.string.quick_tx_fraud_check))));
        RecyclerView records = quick.findViewById(R.id.rv_fragment_load_record_child_list);
        JobSteps.tap(waitFor(() -> row(records, "Notes")).findViewById(R.id.tv_fragment_quick_install_record_item_details));
        AppTestActivity test = next(quick, AppTestActivity.class);
        assertEquals(24, Backend.commands().get(0).get("CommandType").getAsInt());
        ShadowLooper.idleMainLooper(15, java.util.concurrent.TimeUnit.SECONDS);
        AppRiskDetailActivity detail = next(test, AppRiskDetailActivity.class);
        TextView level = detail.findViewById(R.id.tv_app_risk_detail_level);
        waitUntil(() -> "安全".contentEquals(level.getText()));
        assertEquals("Notes", ((TextView) detail.findViewById(R.id.tv_app_risk_detail_app_name)).getText().toString());
        JobSteps.tap(detail.findViewById(R.id.tv_app_risk_detail_to_list));
        AppRiskDetailListActivity list = next(detail, AppRiskDetailListActivity.class);
        waitFor(() -> row(list.findViewById(R.id.recycler), "permission.notes"));
    }
}
