package com.almenia.android.ui.function.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.login.R;
import com.almenia.android.ui.gui.SplashActivity;
import com.blankj.utilcode.util.LanguageUtils;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SetLanguageActivityTest extends AppTestBase {

    @After
    public void backToEnglish() {
        LanguageUtils.applyLanguage(Locale.ENGLISH, false);
        Locale.setDefault(Locale.ENGLISH);
    }

    /** Login → language → 简体中文 → save; the app starts again from its launcher entry and Login is in Chinese. */
    @Test
    public void chosenLanguageRestartsTheAppInIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        JobSteps.tap(login.findViewById(R.id.tv_activity_login_change_language));
        SetLanguageActivity set = next(login, SetLanguageActivity.class);
        RecyclerView list = set.findViewById(R.id.rv_activity_set_language_list);
        waitUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        TextView name = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_set_language_list_item_name);
        assertEquals("简体中文", name.getText().toString());
        JobSteps.tap(list.findViewHolderForAdapterPosition(2).itemView);
        JobSteps.tap(set.findViewById(R.id.tv_activity_set_language_to_save));

        Intent[] restart = new Intent[1];
        waitUntil(() -> (restart[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.almenia.android.Splash", restart[0].getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart[0]).setup().get();
        LoginActivity chinese = next(splash, LoginActivity.class);
        assertEquals("登录", ((TextView) chinese.findViewById(R.id.tv_activity_login_to_login)).getText().toString());
        assertEquals("请输入邮箱", ((TextView) chinese.findViewById(R.id.et_activity_login_e_mail)).getHint().toString());
    }
}
