// Stand-in for Realm's live results (see Realm.java), told of each transaction.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public final class RealmResults<E> extends ArrayList<E> implements OrderedRealmCollection<E> {

  private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();

  public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
    listeners.add(listener);
  }

  void notifyListeners() {
    // Runs after every transaction; Realm notifies only when results change.
    for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
      listener.onChange(this);
    }
  }
}
