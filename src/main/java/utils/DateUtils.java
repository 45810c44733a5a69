/*
 * Date arithmetic on stored "yyyy-MM-dd" strings: parseDate splits one into year, month and day,
 * and createCalendar makes a midnight Calendar from them. calculateDuration splits the span to
 * another day into the selected units, and formatDateText and formatDate turn these into text. The
 * $default methods fill in the last parameter when its bit is set in mask.
 */
package utils;

import android.content.Context;

import com.syvivik.dayscounter.R;
import com.syvivik.dayscounter.data.model.DateDifference;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.Triple;

public final class DateUtils {

  public static final DateUtils INSTANCE = new DateUtils();

  private DateUtils() {
  }

  /** A stored "yyyy-MM-dd" date as (year, month 1-12, day). */
  public final Triple<Integer, Integer, Integer> parseDate(String date) {
    // No range check: month 13 passes on and the lenient Calendar rolls it into the next year; a
    // missing part throws.
    String[] parts = date.split("-");
    return new Triple<>(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
        Integer.parseInt(parts[2]));
  }

  /** That day at 00:00; month is 1-12. */
  public final Calendar createCalendar(int year, int month, int day) {
    Calendar calendar = Calendar.getInstance();
    // clear() drops the current time, so two dates compare by day alone.
    calendar.clear();
    calendar.set(year, month - 1, day);
    return calendar;
  }

  public final Calendar now() {
    return Calendar.getInstance();
  }

  /**
   * Splits the span between the date and {@code to}, in either direction, into the selected
   * units, largest first. The span of a unit left out goes to the next smaller selected unit, and
   * what is left below the smallest selected unit is dropped.
   */
  public final DateDifference calculateDuration(int year, int month, int day, boolean years,
      boolean months, boolean weeks, boolean days, Calendar to) {
    Calendar from = createCalendar(year, month, day);
    // Rebuilt at midnight so the time of day in to is ignored.
    Calendar end = createCalendar(to.get(Calendar.YEAR), to.get(Calendar.MONTH) + 1,
        to.get(Calendar.DAY_OF_MONTH));
    if (from.after(end)) {
      Calendar swap = from;
      from = end;
      end = swap;
    }
    // Java evaluates these arguments left to right, and each count moves from past what it
    // counted, so months count only the rest after whole years: 2025-10-13 to 2026-12-16 in months
    // and days is 14 months (to 12-13) plus 3 days.
    return new DateDifference(years ? count(from, end, Calendar.YEAR) : 0,
        months ? count(from, end, Calendar.MONTH) : 0,
        weeks ? count(from, end, Calendar.WEEK_OF_YEAR) : 0,
        days ? count(from, end, Calendar.DAY_OF_MONTH) : 0);
  }

  private int count(Calendar start, Calendar end, int field) {
    int steps = 0;
    Calendar next;
    do {
      next = (Calendar) start.clone();
      // Each step starts from a fresh clone, so month ends don't drift. The loop stops at the
      // first overshoot and start moves one step less, so the count is 0 when one step is already
      // too far.
      next.add(field, ++steps);
    } while (!next.after(end));
    start.add(field, --steps);
    return steps;
  }

  public static DateDifference calculateDuration$default(DateUtils self, int year, int month,
      int day, boolean years, boolean months, boolean weeks, boolean days, Calendar to, int mask,
      Object marker) {
    // Bit 128 marks the eighth parameter, to.
    if ((mask & 128) != 0) {
      to = self.now();
    }
    return self.calculateDuration(year, month, day, years, months, weeks, days, to);
  }

  public final String formatDateText(String date, boolean years, boolean months, boolean weeks,
      boolean days, Context context) {
    Triple<Integer, Integer, Integer> parsed = parseDate(date);
    DateDifference difference = calculateDuration(parsed.getFirst(), parsed.getSecond(),
        parsed.getThird(), years, months, weeks, days, now());
    // All zero when the date is today, when the span is below the smallest selected unit, or when
    // no unit is selected.
    if (difference.getYears() + difference.getMonths() + difference.getWeeks()
        + difference.getDays() == 0) {
      return context.getString(R.string.date_utils_today);
    }
    return (unit(years, difference.getYears(), R.plurals.years_number, context)
        + unit(months, difference.getMonths(), R.plurals.months_number, context)
        + unit(weeks, difference.getWeeks(), R.plurals.weeks_number, context)
        + unit(days, difference.getDays(), R.plurals.days_number, context)).trim();
  }

  private String unit(boolean selected, int count, int label, Context context) {
    return selected ? " " + count + " " + context.getResources().getQuantityString(label, count)
        : "";
  }

  public final String formatDate(String date, String pattern, Locale locale) {
    Triple<Integer, Integer, Integer> parsed = parseDate(date);
    // An empty pattern uses the locale's medium style, "Oct 13, 2025" in Locale.US.
    DateFormat format = pattern.isEmpty()
        ? DateFormat.getDateInstance(DateFormat.MEDIUM, locale)
        : new SimpleDateFormat(pattern, locale);
    return format.format(
        createCalendar(parsed.getFirst(), parsed.getSecond(), parsed.getThird()).getTime());
  }

  public static String formatDate$default(DateUtils self, String date, String pattern,
      Locale locale, int mask, Object marker) {
    if ((mask & 4) != 0) {
      locale = Locale.getDefault();
    }
    return self.formatDate(date, pattern, locale);
  }
}
