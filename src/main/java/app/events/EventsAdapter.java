/*
 * Adapts a live Realm collection of Event records into RecyclerView rows, in either a compact or a
 * full layout chosen once at construction. onCreateViewHolder inflates the layout for that mode,
 * and onBindViewHolder takes the event at the position and passes it to EventViewHolder.bind,
 * which fills in the name, the counter or date text, the image and, in the full layout, the
 * styling. Each bind also compares the event's date with today and may call back into the shared
 * EventViewModel, which also receives image download requests when only a cloud copy of a picture
 * exists. The holder is an inner class, so it reads the adapter's context, compact flag and view
 * model directly.
 */
package app.events;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvivik.dayscounter.R;
import com.syvivik.dayscounter.data.model.DateDifference;
import com.syvivik.dayscounter.data.model.Event;
import com.google.firebase.storage.FirebaseStorage;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.io.File;
import java.util.Calendar;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import extensions.ViewUtils;

import utils.AppPrefs;
import utils.DateUtils;
import utils.FontUtils;

public final class EventsAdapter
    extends RealmRecyclerViewAdapter<Event, EventsAdapter.EventViewHolder> {

  private final Context context;
  /**
   * Picks both the inflated layout and the branch in bind; the two layouts use different view ids,
   * so the flag must match the layout for findViewById to find the views.
   */
  private final boolean compact;
  /**
   * Receives the event-type callbacks from notifyEventType and the image download requests from
   * loadImage.
   */
  private final EventViewModel viewModel;
  /**
   * Kept alongside the superclass copy because onBindViewHolder reads events from this field by
   * adapter position.
   */
  private final OrderedRealmCollection<Event> eventsList;

  public EventsAdapter(
      Context context,
      boolean compact,
      EventViewModel viewModel,
      OrderedRealmCollection<Event> eventsList
  ) {
    // Passing true turns on auto-update, so the Realm adapter listens for changes to the
    // collection and notifies the RecyclerView itself.
    super(eventsList, true);
    this.context = context;
    this.compact = compact;
    this.viewModel = viewModel;
    this.eventsList = eventsList;
  }

  private int getLayoutResId() {
    return compact ? R.layout.single_event_layout_compact : R.layout.single_event_layout;
  }

  @Override
  public void onBindViewHolder(EventViewHolder holder, int position) {
    // The position comes from the RecyclerView and is expected to lie within the live collection's
    // current size.
    Event event = eventsList.get(position);
    holder.bind(event);
  }

  @Override
  public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(getLayoutResId(), parent, false);
    return new EventViewHolder(view);
  }

  public final class EventViewHolder extends RecyclerView.ViewHolder {

    private final View view;

    public EventViewHolder(View itemView) {
      super(itemView);
      this.view = itemView;
    }

    /**
     * Applies only to the full layout, since it looks up eventTitle, eventCalculateText and
     * eventLine. Sizes use dip units, so they scale with screen density but not with the system
     * font scale.
     */
    private void bindTextStyle(Event event) {
      ((TextView) view.findViewById(R.id.eventTitle)).setTextSize(
          TypedValue.COMPLEX_UNIT_DIP,
          event.getTitleFontSize()
      );
      ((TextView) view.findViewById(R.id.eventCalculateText)).setTextSize(
          TypedValue.COMPLEX_UNIT_DIP,
          event.getCounterFontSize()
      );
      ((TextView) view.findViewById(R.id.eventTitle)).setTypeface(
          FontUtils.INSTANCE.getTypeface(event.getFontType(), context)
      );
      ((TextView) view.findViewById(R.id.eventCalculateText)).setTypeface(
          FontUtils.INSTANCE.getTypeface(event.getFontType(), context)
      );
      // One font color is shared by the title, the counter text and the divider line's background.
      ViewUtils.setTextColor(view.findViewById(R.id.eventTitle), event.getFontColor());
      ViewUtils.setTextColor(view.findViewById(R.id.eventCalculateText), event.getFontColor());
      ViewUtils.setBackgroundColor(view.findViewById(R.id.eventLine), event.getFontColor());
    }

    /**
     * Darkens the picture with a black overlay whose alpha is pictureDim times 15. For example, a
     * dim of 10 gives alpha 150 of 255, and a dim of 17 gives 255, which is fully opaque.
     */
    private void applyImageDim(Event event) {
      ((ImageView) view.findViewById(R.id.eventImage)).setColorFilter(
          Color.argb(event.getPictureDim() * 15, 0, 0, 0)
      );
    }

    private void bindDuration(Event event) {
      // The parsed triple is passed straight on as the first three arguments of the duration
      // calculation, together with the four unit flags.
      Triple<Integer, Integer, Integer> parsed = DateUtils.INSTANCE.parseDate(
          event.getDate());
      DateDifference calculateDuration = DateUtils
          .calculateDuration$default(DateUtils.INSTANCE, parsed.getFirst(),
              parsed.getSecond(), parsed.getThird(),
              event.getFormatYearsSelected(),
              event.getFormatMonthsSelected(), event.getFormatWeeksSelected(),
              event.getFormatDaysSelected(), null, 128, null);
      ((LinearLayout) view.findViewById(R.id.eventCounterLayout)
          .findViewById(R.id.yearsLayout))
          .setVisibility(View.GONE);
      ((LinearLayout) view.findViewById(R.id.eventCounterLayout)
          .findViewById(R.id.monthsLayout))
          .setVisibility(View.GONE);
      ((LinearLayout) view.findViewById(R.id.eventCounterLayout)
          .findViewById(R.id.weeksLayout))
          .setVisibility(View.GONE);
      ((LinearLayout) view.findViewById(R.id.eventCounterLayout)
          .findViewById(R.id.daysLayout))
          .setVisibility(View.GONE);
      // When every unit of the difference is zero, only the days row is shown, with its unit label
      // hidden and the "today" string in the number view.
      if (calculateDuration.getYears() == 0 && calculateDuration.getMonths() == 0 &&
          calculateDuration.getWeeks() == 0 && calculateDuration.getDays() == 0) {

        ((LinearLayout) view.findViewById(R.id.eventCounterLayout)
            .findViewById(R.id.daysLayout))
            .setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.eventCounterLayout)
            .findViewById(R.id.daysTextView))
            .setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.eventCounterLayout)
            .findViewById(R.id.daysNumberTextView))
            .setText(context.getString(R.string.date_utils_today));
      } else {
        // Each selected unit row is made visible and gets a count and a plural label chosen by
        // that count. For example, 1 year with 2 months gives "1" with the singular years label
        // and "2" with the plural months label. Unselected rows stay hidden from the reset above.
        if (event.getFormatYearsSelected()) {
          ((LinearLayout) view.findViewById(R.id.eventCounterLayout)
              .findViewById(R.id.yearsLayout))
              .setVisibility(View.VISIBLE);
          ((TextView) view.findViewById(R.id.eventCounterLayout)
              .findViewById(R.id.yearsTextView))
              .setText(
                  context.getResources()
                      .getQuantityText(R.plurals.years_number, calculateDuration.getYears())
              );
          ((TextView) view.findViewById(R.id.eventCounterLayout)
              .findViewById(R.id.yearsNumberTextView))
              .setText(String.valueOf(calculateDuration.getYears()));
        }
        if (event.getFormatMonthsSelected()) {
          ((LinearLayout) view.findViewById(R.id.eventCounterLayout)
              .findViewById(R.id.monthsLayout))
              .setVisibility(View.VISIBLE);
          ((TextView) view.findViewById(R.id.eventCounterLayout)
              .findViewById(R.id.monthsTextView))
              .setText(
                  context.getResources()
                      .getQuantityText(R.plurals.months_number, calculateDuration.getMonths())
              );
          ((TextView) view.findViewById(R.id.eventCounterLayout)
              .findViewById(R.id.monthsNumberTextView))
              .setText(String.valueOf(calculateDuration.getMonths()));
        }
        if (event.getFormatWeeksSelected()) {
          ((LinearLayout) view.findViewById(R.id.eventCounterLayout)
              .findViewById(R.id.weeksLayout))
              .setVisibility(View.VISIBLE);
          ((TextView) view.findViewById(R.id.eventCounterLayout)
              .findViewById(R.id.weeksTextView))
              .setText(
                  context.getResources()
                      .getQuantityText(R.plurals.weeks_number, calculateDuration.getWeeks())
              );
          ((TextView) view.findViewById(R.id.eventCounterLayout)
              .findViewById(R.id.weeksNumberTextView))
              .setText(String.valueOf(calculateDuration.getWeeks()));
        }
        // The days label is shown again here because the zero case above hides it, and a recycled
        // row may still carry that state.
        if (event.getFormatDaysSelected()) {
          ((LinearLayout) view.findViewById(R.id.eventCounterLayout)
              .findViewById(R.id.daysLayout))
              .setVisibility(View.VISIBLE);
          ((TextView) view.findViewById(R.id.eventCounterLayout)
              .findViewById(R.id.daysTextView))
              .setVisibility(View.VISIBLE);
          ((TextView) view.findViewById(R.id.eventCounterLayout)
              .findViewById(R.id.daysTextView))
              .setText(
                  context.getResources()
                      .getQuantityText(R.plurals.days_number, calculateDuration.getDays())
              );
          ((TextView) view.findViewById(R.id.eventCounterLayout)
              .findViewById(R.id.daysNumberTextView))
              .setText(String.valueOf(calculateDuration.getDays()));
        }
      }
    }

    /**
     * Used only by the full layout. The shared date text helper builds the whole counter string
     * from the stored date and the four unit flags.
     */
    private void bindDate(Event event) {
      String formatDateText = DateUtils.INSTANCE.formatDateText(
          event.getDate(),
          event.getFormatYearsSelected(),
          event.getFormatMonthsSelected(),
          event.getFormatWeeksSelected(),
          event.getFormatDaysSelected(),
          context
      );

      ((TextView) view.findViewById(R.id.eventCalculateText))
          .setText(formatDateText);
    }

    /**
     * Used only by the compact layout. It shows the event date formatted with the user's saved
     * "dateFormat" preference.
     */
    private void bindFormattedDate(Event event) {
      String date = event.getDate();
      SharedPreferences preferences = AppPrefs.INSTANCE.getPreferences(context);
      // Typed preference lookup; only the String branch applies to this key
      KClass<?> valueClass = Reflection.getOrCreateKotlinClass(String.class);
      String dateFormat;
      if (Intrinsics.areEqual(valueClass, Reflection.getOrCreateKotlinClass(String.class))) {
        dateFormat = preferences.getString("dateFormat", null);
      } else if (Intrinsics.areEqual(valueClass, Reflection.getOrCreateKotlinClass(int.class))) {
        dateFormat = (String) (Object) Integer.valueOf(preferences.getInt("dateFormat", -1));
      } else if (Intrinsics.areEqual(valueClass, Reflection.getOrCreateKotlinClass(boolean.class))) {
        dateFormat = (String) (Object) Boolean.valueOf(preferences.getBoolean("dateFormat", false));
      } else if (Intrinsics.areEqual(valueClass, Reflection.getOrCreateKotlinClass(float.class))) {
        dateFormat = (String) (Object) Float.valueOf(preferences.getFloat("dateFormat", -1.0f));
      } else {
        if (!Intrinsics.areEqual(valueClass, Reflection.getOrCreateKotlinClass(long.class))) {
          throw new UnsupportedOperationException("Not yet implemented");
        }
        dateFormat = (String) (Object) Long.valueOf(preferences.getLong("dateFormat", -1L));
      }
      // A missing preference becomes an empty format string before it reaches the formatter.
      String formatDate = DateUtils.formatDate$default(
          DateUtils.INSTANCE,
          date,
          dateFormat == null ? "" : dateFormat,
          null,
          4,
          null
      );

      ((TextView) view.findViewById(R.id.eventDateTextView))
          .setText(formatDate);
    }

    /**
     * The image source is chosen in order: a non-zero solid color, then a local file, then a cloud
     * storage path, then a gray fallback, and any non-zero resource id skips the file and cloud
     * checks.
     */
    private void loadImage(Event event, ImageView view) {
      // The spinner is built on every call but used only as the placeholder for the cloud load. It
      // is started first so it animates while that load runs.
      CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);

      circularProgressDrawable.setStrokeWidth(5.0f);
      circularProgressDrawable.setCenterRadius(30.0f);
      circularProgressDrawable.setColorSchemeColors(
          ContextCompat.getColor(context, R.color.colorAccent));

      circularProgressDrawable.start();

      if (event.getImageColor() != 0) {
        // Clears any image or load left by a previous bind so the solid background color shows.
        Glide.with(context).clear(view);
        view.setImageDrawable(null);
        ViewUtils.setBackgroundColor(view, event.getImageColor());
      } else if (event.getImageID() == 0) {
        // A local file wins over the cloud path. It is cached on disk but skips the memory cache.
        if (new File(event.getImage()).exists()) {
          Glide.with(context)
              .load(event.getImage())
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .skipMemoryCache(true)
              .into(view);
        } else if (event.getImageCloudPath().length() > 0) {
          // Loads straight from the Firebase Storage reference while also asking the view model to
          // download the image. With a local copy on disk, a later bind takes the file branch
          // above.
          Glide.with(context)
              .load(
                  FirebaseStorage.getInstance()
                      .getReference(event.getImageCloudPath())
              )
              .placeholder(
                  circularProgressDrawable
              )
              .into(view);
          viewModel.downloadImage(event, context);
        } else {
          // With neither a file nor a cloud path, the platform's dark gray color resource fills
          // the view.
          Glide.with(context)
              .load(android.R.color.darker_gray)
              .into(view);
        }
      } else {
        // A non-zero image id is loaded as a drawable resource.
        Glide.with(context)
            .load(event.getImageID())
            .into(view);
      }
    }

    /**
     * The TextView is passed in because the compact and full layouts keep the title under
     * different ids.
     */
    private void bindName(Event event, TextView view) {
      view.setText(event.getName());
    }

    /**
     * Returns true only when now is earlier than the event's date and the two fall on different
     * calendar days. Comparing the "%tF" forms (year-month-day) ignores the time of day, so an
     * event dated today never counts.
     */
    private boolean isPast(Event event) {
      Calendar todayCal = DateUtils.INSTANCE.now();

      Triple<Integer, Integer, Integer> result = DateUtils.INSTANCE.parseDate(event.getDate());
      Calendar calendarDate = DateUtils.INSTANCE.createCalendar(
          result.getFirst(),
          result.getSecond(),
          result.getThird()
      );

      return (todayCal.before(calendarDate) && !String.format("%tF", todayCal).equals(
          String.format("%tF", calendarDate)));
    }

    /**
     * The mirror of isPast: it returns true only when the event's date is earlier than now and on
     * a different calendar day, so a same-day event gives false.
     */
    private boolean isFuture(Event event) {
      Calendar todayCal = DateUtils.INSTANCE.now();

      Triple<Integer, Integer, Integer> result = DateUtils.INSTANCE.parseDate(event.getDate());

      Calendar calendarDate = DateUtils.INSTANCE.createCalendar(
          result.getFirst(),
          result.getSecond(),
          result.getThird()
      );

      return (calendarDate.before(todayCal) && !String.format("%tF", todayCal).equals(
          String.format("%tF", calendarDate)));
    }

    /**
     * The repeat value is stored as a string, and only exactly "0" counts here. A null or any
     * other value gives false.
     */
    private boolean hasNoRepeat(Event event) {
      return Intrinsics.areEqual(event.getRepeat(), "0");
    }

    /**
     * Both visibilities are set on purpose, because a recycled row may keep the state from an
     * earlier event.
     */
    private void bindLineDivider(Event event) {
      if (!event.getLineDividerSelected()) {
        view.findViewById(R.id.eventLine).setVisibility(View.GONE);
      } else {
        view.findViewById(R.id.eventLine).setVisibility(View.VISIBLE);
      }
    }

    /**
     * Types other than "future" and "past" trigger no callback. For "future", the repeat check
     * picks one of two view-model callbacks, but only when isFuture holds.
     */
    private void notifyEventType(Event event) {
      String type = event.getType();
      if (Intrinsics.areEqual(type, "future")) {
        if (isFuture(event)) {
          if (hasNoRepeat(event)) {
            viewModel.onFutureNoRepeat(event);
          } else {
            viewModel.onFutureRepeat(event);
          }
        }
      } else if (Intrinsics.areEqual(type, "past") && isPast(event)) {
        viewModel.onPast(event);
      }
    }

    /**
     * Runs for every bind, including rebinding after scrolling or a Realm update, so the
     * view-model callbacks in notifyEventType can fire many times for the same event.
     */
    public final void bind(Event event) {
      // The compact branch shows a unit counter and a formatted date. The full branch shows the
      // date text and applies the divider, font styling and image dim.
      if (compact) {
        bindName(event, (TextView) view.findViewById(R.id.eventTitleTextView));
        bindDuration(event);
        bindFormattedDate(event);
        loadImage(event, (ImageView) view.findViewById(R.id.eventImageView));
      } else {
        bindName(event, (TextView) view.findViewById(R.id.eventTitle));
        bindDate(event);
        loadImage(event, (ImageView) view.findViewById(R.id.eventImage));
        bindLineDivider(event);
        bindTextStyle(event);
        applyImageDim(event);
      }
      notifyEventType(event);
    }
  }
}
