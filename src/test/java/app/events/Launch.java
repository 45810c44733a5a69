/*
 * Harness that runs the app screen on the JVM: start fills the default Realm with JSON events,
 * stores the compact and date format preferences, opens EventsActivity and lets queued work
 * finish. describe turns the view tree into one text line per row, and saved lists the stored
 * events. launch, run as a test, reads its input from the events, compact and dateFormat system
 * properties and prints both.
 */
package app.events;

import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.syvivik.dayscounter.R;
import com.syvivik.dayscounter.data.model.Event;

import io.realm.Realm;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowLooper;

import utils.AppPrefs;

/** The start (see README). */
@RunWith(RobolectricTestRunner.class)
public class Launch {

  @Test
  public void launch() throws Exception {
    System.out.print(describe(start(Files.readString(Paths.get(System.getProperty("events"))),
        Boolean.getBoolean("compact"), System.getProperty("dateFormat"))) + saved());
  }

  static String saved() {
    String saved = "";
    for (Event event : Realm.getDefaultInstance().where(Event.class).findAll()) {
      // One line per stored event: name, type, date.
      saved += "saved " + event.getName() + " " + event.getType() + " " + event.getDate() + "\n";
    }
    return saved;
  }

  static RecyclerView start(String events, boolean compact, String dateFormat) throws Exception {
    Realm realm = Realm.getDefaultInstance();
    // Empties the stored events so only the given ones are present.
    realm.where(Event.class).findAll().clear();
    realm.executeTransaction(r -> {
      for (Event event : new Gson().fromJson(events, Event[].class)) {
        r.copyToRealm(event);
      }
    });
    // commit() writes before the activity reads; a null dateFormat removes the key.
    AppPrefs.INSTANCE.getPreferences(RuntimeEnvironment.getApplication()).edit()
        .putBoolean("compact", compact).putString("dateFormat", dateFormat).commit();
    // setContentView put the RecyclerView as the only child of android.R.id.content.
    RecyclerView list = (RecyclerView) ((ViewGroup) Robolectric
        .buildActivity(EventsActivity.class).setup().get()
        .findViewById(android.R.id.content)).getChildAt(0);
    // About a second of main-looper turns lets posted Realm notices and Glide loads finish.
    for (int i = 0; i < 20; i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(50);
    }
    return list;
  }

  /** What a view shows: texts (in full rows with size, colour, font), images, hidden views. */
  static String describe(View view) {
    // A hidden view prints only its id name, and its children are skipped.
    if (view.getVisibility() != View.VISIBLE) {
      return " (" + view.getResources().getResourceEntryName(view.getId()) + " hidden)";
    }
    String text = "";
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        // Each row's leading space is dropped.
        text += describe(((ViewGroup) view).getChildAt(i)).substring(view instanceof RecyclerView
            ? 1 : 0);
      }
    } else if (view instanceof TextView) {
      TextView textView = (TextView) view;
      // Only the eventTitle and eventCalculateText views add these, with the family read through
      // Robolectric's typeface shadow.
      text = " [" + textView.getText() + "]" + (view.getId() != R.id.eventTitle
          && view.getId() != R.id.eventCalculateText ? "" : String.format(" %.0f #%08X %s",
          textView.getTextSize(), textView.getCurrentTextColor(), ((ShadowLegacyTypeface) Shadow
          .extract(textView.getTypeface())).getFontDescription().getFamilyName()));
    } else if (view instanceof ImageView) {
      ImageView image = (ImageView) view;
      text = " image " + shows(image.getDrawable()) + (image.getColorFilter() == null ? "" : String
          .format(" dim #%08X", ((PorterDuffColorFilter) image.getColorFilter()).getColor()));
    }
    // Any background follows as "on" plus its colour or class.
    text += view.getBackground() == null ? "" : " on " + shows(view.getBackground());
    // Rows end a line.
    return view.getParent() instanceof RecyclerView ? text + "\n" : text;
  }

  private static String shows(Drawable drawable) {
    // Colours print as #AARRGGBB, no drawable as none, and others by class name.
    return drawable instanceof ColorDrawable
        ? String.format("#%08X", ((ColorDrawable) drawable).getColor())
        : drawable == null ? "none" : drawable.getClass().getSimpleName();
  }
}
