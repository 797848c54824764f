package com.renmedor.obs;

import android.content.Context;

import com.renmedor.obs.task.callback.ObsCallBack;

import java.io.File;

/**
 * Object-storage transfers: uploads under a key with a token, listeners per file MD5.
 */
public abstract class BaseObsManager {

    public abstract void init(Context context, String key);

    public abstract void upload(File file, String key, String token);

    public abstract void upload(File file, String fileMd5, String key, String token);

    public abstract void cancelUpload(String fileMd5);

    public abstract void setUpMapListener(String fileMd5, int hashCode, ObsCallBack listener);

    public abstract void removeUpMapListener(String fileMd5, int hashCode);

    public abstract void setDownMapListener(String fileMd5, ObsCallBack listener);

    public abstract void removeDownMapListener(String fileMd5);
}
