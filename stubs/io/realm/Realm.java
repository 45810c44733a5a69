// Stand-in for Realm (its native code does not load on the JVM): objects in memory, one live
// RealmResults per class.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class Realm {

  private static final Realm DEFAULT = new Realm();

  private final Map<Class<?>, RealmResults<?>> results = new HashMap<>();

  public interface Transaction {
    void execute(Realm realm);
  }

  public static Realm getDefaultInstance() {
    return DEFAULT;
  }

  @SuppressWarnings("unchecked")
  public <E> RealmQuery<E> where(Class<E> clazz) {
    return new RealmQuery<>((RealmResults<E>) results.computeIfAbsent(clazz,
        key -> new RealmResults<E>()));
  }

  /**
   * Keeps the object itself with no transaction check; Realm requires a transaction and returns a
   * managed copy.
   */
  @SuppressWarnings("unchecked")
  public <E> E copyToRealm(E object) {
    where((Class<E>) object.getClass()).findAll().add(object);
    return object;
  }

  /** Tells the listeners on a later turn of the main looper, as Realm does. */
  public void executeTransaction(Transaction transaction) {
    transaction.execute(this);
    new Handler(Looper.getMainLooper()).post(() -> {
      for (RealmResults<?> each : results.values()) {
        each.notifyListeners();
      }
    });
  }
}
