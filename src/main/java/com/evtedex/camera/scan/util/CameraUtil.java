package com.evtedex.camera.scan.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.evtedex.camera.scan.bean.CameraImageBean;

import java.util.ArrayList;
import java.util.List;

public class CameraUtil {
    /**
     * Every image in the media store, newest first.
     */
    public static List<CameraImageBean> getAllLocalPhotos(Context context) {
        List<CameraImageBean> list = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                list.add(new CameraImageBean(cursor.getString(0)));
            }
        }
        return list;
    }
}
