// Stand-in for Realm Java (io.realm; its native core does not run on the JVM): only the members this app calls.
package io.realm;

import java.util.ArrayList;
import java.util.List;

/** A snapshot of the rows a query matched; deleting removes them from the store. */
public class RealmResults<E> extends ArrayList<E> {

    RealmResults(List<E> rows) {
        super(rows);
    }

    public boolean deleteAllFromRealm() {
        for (E row : this) {
            Realm.remove(row);
        }
        boolean had = !isEmpty();
        clear();
        return had;
    }

    public boolean deleteFirstFromRealm() {
        if (isEmpty()) {
            return false;
        }
        Realm.remove(remove(0));
        return true;
    }
}
