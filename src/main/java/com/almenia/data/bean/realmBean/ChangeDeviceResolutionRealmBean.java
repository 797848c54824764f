package com.almenia.data.bean.realmBean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Resolution choice per device.
 */
public class ChangeDeviceResolutionRealmBean extends RealmObject {
    @PrimaryKey
    public long MobileDeviceID;
    public int resolution;
}
