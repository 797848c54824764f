package com.almenia.data.bean.realmBean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Frame-rate choice per device.
 */
public class ChangeDeviceFpsRealmBean extends RealmObject {
    @PrimaryKey
    public long MobileDeviceID;
    public int fps;
}
