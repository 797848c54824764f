package com.almenia.android.ui.function.yunphone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import stubs.device.Phone;

public class YunPhoneInfoActivityPresenterTest extends SessionTestBase {

    /** The phone asks for the microphone; with the permission given the app agrees the audio format with the
     *  phone and streams the microphone to the phone's voice port until the phone stops it; the phone's camera
     *  request opens the asked camera for the same port until the phone closes it. */
    @Test
    public void microphoneAndCameraGoToThePhone() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
        openSession(5001);

        phone.push(100046, "{\"samplingRate\":16000,\"bitsPerSample\":16,\"channel\":1,\"framSize\":640}");
        waitUntil(() -> phone.mediaBytes.get() > 0);
        assertEquals(1, phone.data(100079).size());
        phone.push(100048, "");
        waitUntil(() -> !phone.linked(Phone.VOICE));

        JsonObject camera = new JsonObject();
        camera.addProperty("type", 1);
        camera.addProperty("data", "{\"width\":640,\"height\":480,\"isFace\":true,\"orientation\":90}");
        phone.push(140003, camera.toString());
        waitUntil(() -> phone.linked(Phone.VOICE));
        assertEquals(2, phone.data(100079).size());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        phone.push(140003, "{\"type\":2,\"data\":\"\"}");
        waitUntil(() -> !phone.linked(Phone.VOICE));
    }
}
