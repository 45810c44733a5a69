/*
 * Static helpers that hand a colour straight to the view's own setTextColor or setBackgroundColor.
 */
package extensions;

import android.view.View;
import android.widget.TextView;

public final class ViewUtils {

  public static final void setTextColor(TextView view, int color) {
    view.setTextColor(color);
  }

  public static final void setBackgroundColor(View view, int color) {
    view.setBackgroundColor(color);
  }
}
