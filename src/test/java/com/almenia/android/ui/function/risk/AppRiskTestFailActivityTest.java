package com.almenia.android.ui.function.risk;

import static com.almenia.android.JobSteps.*;

import android.widget.TextView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.function.quickdownload.AppTestActivity;
import com.almenia.android.ui.function.quickdownload.QuickInstallActivity;
import com.almenia.android.ui.main.NewMainActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class AppRiskTestFailActivityTest extends AppTestBase {

    /** A failed check in the risk records opens the failure screen; its retry checks the app again and shows the result. */
    @Test
    public void failedCheckIsRetriedFromTheRecords() {
        NewMainActivity main = signIn();
        tapTool(main, "Work-01", R.id.iv_function3);
        QuickInstallActivity quick = next(main, QuickInstallActivity.class);
        JobSteps.tap(waitFor(() -> text(quick.getWindow().getDecorView(), quick.getString(R.string.quick_tx_fraud_check))));
        JobSteps.tap(quick.findViewById(R.id.tv_activity_quick_upload_risk));
        AppRiskRecordActivity records = next(quick, AppRiskRecordActivity.class);
        JobSteps.tap(waitFor(() -> row(records.findViewById(R.id.recycler_activity_risk_record_list), "Browser")).findViewById(R.id.tv_tv_app_risk_record_info));
        AppRiskTestFailActivity fail = next(records, AppRiskTestFailActivity.class);
        JobSteps.tap(fail.findViewById(R.id.tv_app_risk_test_fail_retry));
        AppTestActivity test = next(fail, AppTestActivity.class);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        AppRiskDetailActivity detail = next(test, AppRiskDetailActivity.class);
        TextView name = detail.findViewById(R.id.tv_app_risk_detail_app_name);
        waitUntil(() -> "Browser".contentEquals(name.getText()) && "安全".contentEquals(((TextView) detail.findViewById(R.id.tv_app_risk_detail_level)).getText()));
    }
}
