package com.almenia.android.tools.um.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.almenia.data.bean.Event;
import com.almenia.data.bean.eunm.EShare;

/**
 * QQ login and sharing. The QQ SDK is not part of this build: login does nothing and a share
 * reports an error.
 */
public class QQModel {
    public void init(Context context) {
    }

    public void login(Activity activity) {
    }

    public void share(Activity activity, String title, String imgUrl, String url, String content) {
        Event.post(new Event.ShareResultEvent(Event.ShareResultEvent.error, EShare.E_QQ));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
