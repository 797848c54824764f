package com.almenia.data.bean.realmBean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Bitrate (quality) choice per device.
 */
public class ChangeDeviceQualityRealmBean extends RealmObject {
    @PrimaryKey
    public long MobileDeviceID;
    public int quality;
}
