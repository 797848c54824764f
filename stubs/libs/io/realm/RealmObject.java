// Stand-in for Realm Java (io.realm; its native core does not run on the JVM): only the members this app calls.
package io.realm;

public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        Realm.remove(this);
    }
}
