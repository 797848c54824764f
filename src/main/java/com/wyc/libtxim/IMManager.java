package com.wyc.libtxim;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import lib.im.callback.ImSendCallback;

/**
 * Customer-service chat session. This build carries no chat service: login, logout and disconnect
 * change nothing, isReady() is false and sending an image reports error().
 */
public class IMManager {
    private static final IMManager INSTANCE = new IMManager();

    public String customerServiceId;
    public String customerServiceAccount;
    public String customerServiceImAccount;
    public String sessionTag;

    public static IMManager getInstance() {
        return INSTANCE;
    }

    public void login(Context context, int sdkAppId, String account, String userSig) {
    }

    public boolean isReady() {
        return false;
    }

    public void logout() {
    }

    public void disconnect() {
    }

    public void updateConversation(String tag) {
        sessionTag = tag;
    }

    public void sendImage(String toId, String path, boolean isDel, ImSendCallback callback) {
        callback.error();
    }

    /**
     * Draws the activity's window into a new bitmap.
     */
    public Bitmap captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
