package com.almenia.android.ui.function.quickdownload;

import static com.almenia.android.JobSteps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.AppTestBase;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.restartset.SelectDevicesActivity;
import com.almenia.android.ui.main.NewMainActivity;
import com.google.gson.JsonObject;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.Backend;

public class QuickInstallActivityTest extends AppTestBase {

    /** The card's quick-install tool; a keyword installed (the store app it names) on the phone chosen in the single-phone picker shows up in the install records. */
    @Test
    public void keywordIsInstalledOnTheChosenPhones() {
        NewMainActivity main = signIn();
        tapTool(main, "Work-01", R.id.iv_function3);
        QuickInstallActivity quick = next(main, QuickInstallActivity.class);
        ((EditText) shown(quick.findViewById(R.id.edit_quick_download_input_text))).setText("calc");
        tap(quick.findViewById(R.id.tv_quick_download_upload_key));
        tap(dialogView(R.id.tv_quick_stop_tips_dlg_sure));
        SelectDevicesActivity select = next(quick, SelectDevicesActivity.class);
        RecyclerView groups = select.findViewById(R.id.rv_activity_all_restart_set_group_list);
        tap(waitFor(() -> row(groups, "Work")).findViewById(R.id.vg_activity_all_restart_set));
        tap(waitFor(() -> row(row(groups, "Work").findViewById(R.id.rv_activity_all_restart_set_item_child_list), "Work-02")));
        tap(select.findViewById(R.id.tv_activity_all_restart_set_to_restart_set));
        waitUntil(() -> Backend.commands().size() > 0);
        JsonObject cmd = Backend.commands().get(0);
        assertEquals(23, cmd.get("CommandType").getAsInt());
        assertEquals("[5002]", cmd.getAsJsonObject("Command").get("DeviceOrderIDs").toString());
        RecyclerView records = quick.findViewById(R.id.rv_fragment_load_record_child_list);
        shown(waitFor(() -> row(records, "Calculator")));
    }

    /** "Upload app" lists the apps installed here; an app's "App upload" stores its APK at the backend, says so and offers the phone picker. */
    @Test
    public void ownAppIsUploadedAndOfferedToAPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getFilesDir(), "diary.apk");
        byte[] content = "an app's package".getBytes(StandardCharsets.UTF_8);
        Files.write(apk.toPath(), content);
        PackageInfo diary = new PackageInfo();
        diary.packageName = "org.example.diary";
        diary.versionCode = 7;
        diary.applicationInfo = new ApplicationInfo();
        diary.applicationInfo.packageName = diary.packageName;
        diary.applicationInfo.sourceDir = apk.getPath();
        diary.applicationInfo.nonLocalizedLabel = "Diary";
        shadowOf(app.getPackageManager()).installPackage(diary);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        NewMainActivity main = signInFromLauncher();
        tapTool(main, "Work-01", R.id.iv_function3);
        QuickInstallActivity quick = next(main, QuickInstallActivity.class);
        tap(quick.findViewById(R.id.tv_quick_download_upload_app));
        QuickUploadAppActivity apps = next(quick, QuickUploadAppActivity.class);
        tap(waitFor(() -> row(apps.findViewById(R.id.rv_activity_quick_upload_file), "Diary")).findViewById(R.id.tv_quick_upload_app_item_upload));
        JsonObject file = waitFor(() -> Backend.records("files").stream().filter(f -> f.get("FileName").getAsString().equals("diary.apk")).findFirst().orElse(null));
        assertArrayEquals(content, Backend.object(file.get("FilePth").getAsString()));
        waitUntil(() -> quick.getString(R.string.quick_upload_app_successful).equals(ShadowToast.getTextOfLatestToast()));
        next(quick, SelectDevicesActivity.class);
    }
}
