/*
 * Turns an event's font family name into a normal-style Typeface via Typeface.create.
 */
package utils;

import android.content.Context;
import android.graphics.Typeface;

public final class FontUtils {

  public static final FontUtils INSTANCE = new FontUtils();

  private FontUtils() {
  }

  public final Typeface getTypeface(String fontType, Context context) {
    return Typeface.create(fontType, Typeface.NORMAL);
  }
}
