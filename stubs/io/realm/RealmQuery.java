// Stand-in for Realm's query (see Realm.java): every query finds all objects of its class.
package io.realm;

public final class RealmQuery<E> {

  private final RealmResults<E> results;

  RealmQuery(RealmResults<E> results) {
    this.results = results;
  }

  public RealmResults<E> findAll() {
    // Same list each call; Realm makes new results.
    return results;
  }
}
