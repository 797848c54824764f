package com.evtedex.commcon.manager;

import android.content.Context;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmModel;

/**
 * Realm access: add() writes a row (insert or update by primary key), queryAll() returns detached copies.
 */
public class RealmManager {
    private static final RealmManager instance = new RealmManager();

    public static RealmManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        Realm.init(context);
    }

    public static Realm getRealm() {
        return Realm.getDefaultInstance();
    }

    public void add(final RealmModel bean) {
        Realm realm = getRealm();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(bean);
            }
        });
        realm.close();
    }

    public <T extends RealmModel> List<T> queryAll(Class<T> clazz) {
        Realm realm = getRealm();
        List<T> list = realm.copyFromRealm(realm.where(clazz).findAll());
        realm.close();
        return list;
    }

    public <T extends RealmModel> List<T> queryAll(String fieldName, long value, Class<T> clazz) {
        Realm realm = getRealm();
        List<T> list = realm.copyFromRealm(realm.where(clazz).equalTo(fieldName, value).findAll());
        realm.close();
        return list;
    }

    public <T extends RealmModel> List<T> queryAll(String fieldName, String value, String fieldName2, long value2, Class<T> clazz) {
        Realm realm = getRealm();
        List<T> list = realm.copyFromRealm(realm.where(clazz).equalTo(fieldName, value).equalTo(fieldName2, value2).findAll());
        realm.close();
        return list;
    }
}
