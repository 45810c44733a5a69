// Stand-in for Realm's ordered collection (see Realm.java).
package io.realm;

import java.util.List;

/**
 * Lacks RealmCollection's methods that Realm's interface adds.
 */
public interface OrderedRealmCollection<E> extends List<E> {
}
