package com.almenia.android.ui.function.yunphone.uploadfile;

import static org.junit.Assert.assertArrayEquals;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.almenia.android.AppTestBase;
import com.almenia.android.R;
import com.almenia.android.ui.main.NewMainActivity;
import com.google.gson.JsonObject;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import static com.almenia.android.JobSteps.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import stubs.backend.Backend;

public class UpLoadFileDialogTest extends AppTestBase {

    /** The card's upload tool opens the dialog; a file from the file tab goes to the storage host, is reported, and the dialog turns to its transfers, where the file is listed as done;
     *  restored after the app was ended, the dialog comes back and still lists it. */
    @Test
    public void fileFromTheFileTabIsStoredAndReported() throws Exception {
        startApp();
        byte[] content = "notes for the phone".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(Environment.getExternalStorageDirectory(), "notes.txt").toPath(), content);
        allFilesAccess();
        NewMainActivity main = signIn();
        tapTool(main, "Work-01", R.id.iv_function0);
        UpLoadFileDialog dialog = waitFor(() -> (UpLoadFileDialog) main.getSupportFragmentManager().findFragmentByTag(UpLoadFileDialog.class.getName()));
        tap(waitFor(() -> text(dialog.getView(), "Files")));
        RecyclerView files = waitFor(() -> dialog.getView().findViewById(R.id.rv_fragment_file_list_child_list));
        View row = waitFor(() -> row(files, "notes.txt"));
        tap(row.findViewById(R.id.tv_fragment_list_child_list_item_upload));
        JsonObject file = waitFor(() -> Backend.records("files").stream().filter(f -> f.get("FileName").getAsString().equals("notes.txt")).findFirst().orElse(null));
        assertArrayEquals(content, Backend.object(file.get("FilePth").getAsString()));
        tap(text(dialog.getView(), "Done"));
        shown(waitFor(() -> row(dialog.getView().findViewById(R.id.rv_fragment_send_finish_child_list), "notes.txt")));

        // The system ends the app in the background and later restores the main page with the dialog.
        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, saved);
        NewMainActivity restored = Robolectric.buildActivity(NewMainActivity.class, main.getIntent()).setup(saved).get();
        UpLoadFileDialog again = waitFor(() -> (UpLoadFileDialog) restored.getSupportFragmentManager().findFragmentByTag(UpLoadFileDialog.class.getName()));
        tap(waitFor(() -> text(again.getView(), again.getString(R.string.send_list))));
        tap(waitFor(() -> text(again.getView(), "Done")));
        shown(waitFor(() -> row(again.getView().findViewById(R.id.rv_fragment_send_finish_child_list), "notes.txt")));
    }
}
