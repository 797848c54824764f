package com.almenia.android.ui.function.mime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.gui.SplashActivity;
import com.almenia.data.cfg.SpCfg;
import com.dreamfish.com.autocalc.JisuanqiMainActivity;
import com.evtedex.utils.SharedPreUtil;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.Backend;

public class AppMaskActivityTest extends AppTestBase {

    /** A mask password of 4 digits (not fewer) is set, the mask switched on: the calculator icon replaces the app's. */
    @Test
    public void maskSwapsTheIconForTheCalculator() {
        SecurityManagementActivity security = SecurityManagementActivityTest.open();
        JobSteps.tap(security.findViewById(R.id.fl_app_mask));
        AppMaskActivity mask = next(security, AppMaskActivity.class);

        RecyclerView keys = mask.findViewById(R.id.recycler_app_mask_pwd);
        for (String digit : new String[] {"1", "3", "5"}) JobSteps.tap(Mine.row(keys, digit));
        JobSteps.tap(keys.findViewHolderForAdapterPosition(11).itemView);   // "=" after three digits is refused
        waitUntil(() -> "The password needs 4 digits".equals(ShadowToast.getTextOfLatestToast()));
        JobSteps.tap(Mine.row(keys, "7"));
        JobSteps.tap(keys.findViewHolderForAdapterPosition(11).itemView);   // the "=" key
        Dialog confirm = ShadowDialog.getLatestDialog();
        JobSteps.tap(confirm.findViewById(R.id.tv_dlg_ok));

        JobSteps.tap(mask.findViewById(R.id.iv_open_app_mask));
        PackageManager pm = mask.getPackageManager();
        ComponentName calculator = new ComponentName(mask, "com.almenia.android.Calculator");
        waitUntil(() -> pm.getComponentEnabledSetting(calculator) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(mask, "com.almenia.android.Splash")));
        assertTrue(Backend.account(DEMO_ACCOUNT).get("Notify3").getAsBoolean());
        assertEquals("1357", SharedPreUtil.getString(mask, SpCfg.SP_APP_MASK_PWD, ""));
        assertTrue(SharedPreUtil.getBoolean(mask, SpCfg.SP_APP_MASK_ENABLED, false));
        // five seconds later the app exits (AppUtils.exitApp ends the JVM), so the calculator is the next start's
    }

    /** The next start: the calculator the launcher now opens lets the mask password (as the mask saved it) into the app. */
    @Test
    public void calculatorOpensTheAppWithTheMaskPassword() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreUtil.put(app, SpCfg.SP_APP_MASK_PWD, "1357");
        SharedPreUtil.put(app, SpCfg.SP_APP_MASK_ENABLED, true);
        JisuanqiMainActivity calc = Robolectric.buildActivity(JisuanqiMainActivity.class).setup().get();
        for (String key : new String[] {"1", "3", "5", "7", "="}) JobSteps.tap(JobSteps.text(calc.findViewById(R.id.ll_jisuanqi_keys), key));
        next(calc, SplashActivity.class);
    }
}
