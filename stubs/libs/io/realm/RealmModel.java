// Stand-in for Realm Java (io.realm; its native core does not run on the JVM): only the members this app calls.
package io.realm;

public interface RealmModel {
}
