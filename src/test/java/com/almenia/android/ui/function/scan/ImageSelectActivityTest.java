package com.almenia.android.ui.function.scan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.Home;
import com.almenia.android.ui.function.yunphone.SessionTestBase;
import com.almenia.android.ui.function.yunphone.YunPhoneInfoActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ImageSelectActivityTest extends SessionTestBase {

    /** The phone asks for a picture to scan; the app's photo picker opens for it with the local photos; a photo
     *  without a code is refused and the picker stays for another one. (Robolectric's ImageDecoder hands the app a
     *  placeholder bitmap, so a code in a picked photo cannot be read here; the capture test covers a code's way back.) */
    @Test
    public void phoneAsksForPictureAndPhotoWithoutCodeIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "desk.png");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri saved = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        try (Cursor row = app.getContentResolver().query(saved, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToNext();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB), "png", file);
        }
        YunPhoneInfoActivity session = openSession(5001);
        phone.push(140003, "{\"type\":6,\"data\":\"\"}");
        ImageSelectActivity picker = next(session, ImageSelectActivity.class);
        RecyclerView photos = picker.findViewById(R.id.rv_image_select);
        waitUntil(() -> photos.getChildCount() == 1);
        JobSteps.tap(photos.getChildAt(0));
        waitUntil(() -> picker.getString(R.string.qrcode_scan_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(picker.isFinishing());
        assertNull(phone.scanned);
    }
}
