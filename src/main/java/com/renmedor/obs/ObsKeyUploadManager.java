package com.renmedor.obs;

import android.content.Context;

import com.almenia.android.LocalApplication;
import com.almenia.data.bean.resp.DomainInfo;
import com.almenia.data.bean.resp.DomainItemInfo;

/**
 * Takes the storage hosts from the app's domain settings: the SpecialSet entry keyed "obs" is the
 * upload host handed to ObsManager (with its protocol, when given), the one keyed "s3" the download domain of stored files.
 * Without them ObsManager keeps its default host and files are served from the DefaultSet domain.
 */
public class ObsKeyUploadManager {
    private static final ObsKeyUploadManager INSTANCE = new ObsKeyUploadManager();
    private String mS3Domain = "";

    public static ObsKeyUploadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        DomainInfo domainInfo = LocalApplication.domainInfo;
        String upHost = "";
        mS3Domain = domainInfo.DefaultSet.Protocol + "://" + domainInfo.DefaultSet.Domain;
        if (domainInfo.SpecialSet != null) {
            for (DomainItemInfo item : domainInfo.SpecialSet) {
                if ("obs".equals(item.key)) {
                    upHost = (item.Protocol == null ? "" : item.Protocol + "://") + item.SLD + "." + item.Domain;
                } else if ("s3".equals(item.key)) {
                    mS3Domain = item.Protocol + "://" + item.SLD + "." + item.Domain;
                }
            }
        }
        ObsManager.getInstance().init(context, upHost);
    }

    /**
     * Base URL (no trailing slash) that stored file paths are appended to.
     */
    public String getS3Domain() {
        return mS3Domain;
    }
}
