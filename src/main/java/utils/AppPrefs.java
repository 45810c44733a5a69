/*
 * Single entry point to the app's default SharedPreferences, where EventsActivity reads "compact"
 * and the test launcher writes it along with "dateFormat".
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class AppPrefs {

  public static final AppPrefs INSTANCE = new AppPrefs();

  private AppPrefs() {
  }

  public final SharedPreferences getPreferences(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }
}
