/*
 * Updates stored events as their dates pass, each edit made in a default-Realm transaction so it
 * is saved and listeners are told. The type flips between "future" and "past", a repeating date
 * moves to its next occurrence, and a cloud image is copied into app storage, with its local path
 * recorded only on success.
 */
package app.events;

import android.content.Context;

import com.google.firebase.storage.FirebaseStorage;
import com.syvivik.dayscounter.data.model.Event;

import io.realm.Realm;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import kotlin.Triple;

import utils.DateUtils;

public final class EventViewModel {

  public final void onFutureNoRepeat(Event event) {
    Realm.getDefaultInstance().executeTransaction(realm -> event.setType("past"));
  }

  /** Moves the date on by the repeat period ("1" week, "2" month, "3" year) to today or later. */
  public final void onFutureRepeat(Event event) {
    String repeat = event.getRepeat();
    // Any value other than "1" or "2", including an empty one, repeats yearly.
    int field = repeat.equals("1") ? Calendar.WEEK_OF_YEAR
        : repeat.equals("2") ? Calendar.MONTH : Calendar.YEAR;
    Triple<Integer, Integer, Integer> parsed = DateUtils.INSTANCE.parseDate(event.getDate());
    String today = String.format(Locale.US, "%tF", DateUtils.INSTANCE.now());
    String next;
    int periods = 0;
    do {
      // Each try adds to the original date, not to the last result, so month ends don't drift
      // (monthly from 2025-01-31 gives 02-28, then 03-31); a date already today or later stays as
      // it is.
      Calendar date = DateUtils.INSTANCE.createCalendar(parsed.getFirst(), parsed.getSecond(),
          parsed.getThird());
      date.add(field, periods++);
      next = String.format(Locale.US, "%tF", date);
    } while (next.compareTo(today) < 0);
    String moved = next;
    Realm.getDefaultInstance().executeTransaction(realm -> event.setDate(moved));
  }

  public final void onPast(Event event) {
    Realm.getDefaultInstance().executeTransaction(realm -> event.setType("future"));
  }

  public final void downloadImage(Event event, Context context) {
    File file = new File(context.getFilesDir(), new File(event.getImageCloudPath()).getName());
    FirebaseStorage.getInstance().getReference(event.getImageCloudPath()).getFile(file)
        .addOnSuccessListener(task -> Realm.getDefaultInstance()
            .executeTransaction(realm -> event.setImage(file.getPath())));
  }
}
