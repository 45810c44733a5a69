/*
 * Robolectric tests that load JSON events through Launch, open EventsActivity and compare the
 * rows' described text, the saved events and DateUtils results; day() keeps every date relative to
 * today.
 */
package app.events;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.syvivik.dayscounter.data.model.DateDifference;
import com.syvivik.dayscounter.data.model.Event;

import io.realm.Realm;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class EventsAdapterTest {

  static String day(int days) {
    Calendar date = DateUtils.INSTANCE.now();
    date.add(Calendar.DAY_OF_MONTH, days);
    return String.format(Locale.US, "%tF", date);
  }

  /**
   * Writes a small PNG under the cache dir for use as a local image or a bucket object.
   */
  static String png(String path) throws Exception {
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), path);
    file.getParentFile().mkdirs();
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, 1), "png", file);
    return file.getPath();
  }

  static String images(String events) throws Exception {
    // Gives each object today's date by rewriting its closing brace, so objects can't nest; each
    // row line keeps only its image part.
    return Launch.describe(Launch.start(events.replace("}", ",date:'" + day(0) + "'}"), true,
        null)).replaceAll("image (.*?) \\[.*", "$1");
  }

  @Test
  public void fullRowsShowCountStyleDividerAndDim() throws Exception {
    // 17 days in weeks and days reads "2 weeks 3 days"; the row dated today with no divider shows
    // "Today" and a hidden eventLine.
    assertEquals("image none dim #96000000 on #FF0000FF [Trip] 20 #FFFF0000 serif on #FFFF0000"
        + " [2 weeks 3 days] 14 #FFFF0000 serif\nimage #FFAAAAAA dim #00000000 [Now] 0 #00000000"
        + "  (eventLine hidden) [Today] 0 #00000000 \n", Launch.describe(Launch.start("[{date:'"
        + day(-17) + "',name:'Trip',imageColor:-16776961,lineDividerSelected:true,"
        + "fontColor:-65536,titleFontSize:20,counterFontSize:14,fontType:'serif',pictureDim:10,"
        + "formatWeeksSelected:true,formatDaysSelected:true},{date:'" + day(0) + "',name:'Now',"
        + "formatDaysSelected:true}]", false, null)));
  }

  @Test
  public void compactRowsShowSelectedUnitsOrTodayAndFormattedDate() throws Exception {
    // A zero span hides every unit layout and the days label and shows "Today"; dates follow the
    // given pattern.
    assertEquals("image #FFAAAAAA [] (yearsLayout hidden) (monthsLayout hidden) [2] [weeks] [3]"
        + " [days] [" + day(-17).replace('-', '/') + "]\nimage #FFAAAAAA [] (yearsLayout hidden)"
        + " (monthsLayout hidden) (weeksLayout hidden) [Today] (daysTextView hidden) ["
        + day(0).replace('-', '/') + "]\n", Launch.describe(Launch.start("[{date:'" + day(-17)
        + "',formatWeeksSelected:true,formatDaysSelected:true},{date:'" + day(0)
        + "',formatYearsSelected:true}]", true, "yyyy/MM/dd")));
  }

  @Test
  public void rowImageIsColourFileCloudGreyOrResource() throws Exception {
    // Colour only gives no drawable on a coloured background, a file or a resource id gives a
    // bitmap, an absent cloud object gives a spinner, and no image gives the grey placeholder.
    assertEquals("none on #FF0000FF\nBitmapDrawable\nCircularProgressDrawable\n#FFAAAAAA\n"
        + "BitmapDrawable\n", images("[{imageColor:-16776961},{image:'" + png("local.png")
        + "'},{imageCloudPath:'photos/none.png'},{type:''},{imageID:"
        + android.R.drawable.ic_delete + "}]"));
  }

  @Test
  public void cloudImageIsDownloadedAndShown() throws Exception {
    // Makes cache/bucket the bucket, so photos/cloud.png resolves to the PNG just written.
    System.setProperty("storage.dir", new File(png("bucket/photos/cloud.png")).getParentFile()
        .getParent());
    assertEquals("BitmapDrawable\n", images("[{imageCloudPath:'photos/cloud.png'}]"));
  }

  @Test
  public void endedEventsAreSavedAndTheirRowsRefreshByThemselves() throws Exception {
    RecyclerView list = Launch.start("[{date:'" + day(-3) + "',type:'future',repeat:'0'},"
        + "{date:'" + day(-10) + "',type:'future',repeat:'1',formatDaysSelected:true},"
        + "{date:'" + day(5) + "',type:'past'}]", false, null);
    // A non-repeating future event turns past with its date kept, a weekly one from day(-10) moves
    // two weeks to day(4), and a past one still ahead turns future; the empty names give the
    // double space.
    assertEquals("saved  past " + day(-3) + "\nsaved  future " + day(4) + "\nsaved  future "
        + day(5) + "\n", Launch.saved());
    // The row counts 4 days without the test rebinding it.
    assertEquals("[4 days]", Launch.describe(list).replaceAll("(?s).*(\\[4[^]]*]).*", "$1"));
  }

  @Test
  public void repeatMovesTheDateByWholePeriodsToTodayOrLater() {
    // Indexed by field: MONTH is 2 and YEAR is 1, so month gets "2" and year gets "3".
    String[] repeats = {"", "3", "2"};
    for (int field : new int[] {Calendar.MONTH, Calendar.YEAR}) {
      Calendar date = DateUtils.INSTANCE.now();
      date.set(Calendar.DAY_OF_MONTH, 1);
      date.add(field, -14);
      Event event = new Gson().fromJson("{repeat:'" + repeats[field] + "',date:'"
          + String.format(Locale.US, "%tF", date) + "'}", Event.class);
      new EventViewModel().onFutureRepeat(event);
      // Starting on a 1st 14 periods back, the date lands 14 periods on if today is the 1st, else
      // 15.
      date.add(field, day(0).endsWith("-01") ? 14 : 15);
      assertEquals(String.format(Locale.US, "%tF", date), event.getDate());
    }
  }

  @Test
  public void durationSplitsIntoSelectedUnitsAndDateFormatDefaultsToMedium() {
    Calendar to = DateUtils.INSTANCE.createCalendar(2026, 12, 16);
    // The added hours must be ignored.
    to.add(Calendar.HOUR_OF_DAY, 23);
    // date, units selected, what they come to
    int[][] cases = {{2025, 10, 13, 0, 1, 0, 1, 0, 14, 0, 3},
        {2025, 10, 13, 1, 0, 1, 0, 1, 0, 9, 0}, {2027, 3, 20, 0, 1, 0, 1, 0, 3, 0, 4},
        {2026, 12, 16, 1, 1, 1, 1, 0, 0, 0, 0}};
    // The third date lies after to and is swapped: 2026-12-16 to 2027-03-20 is 3 months and 4
    // days.
    for (int[] each : cases) {
      DateDifference span = DateUtils.INSTANCE.calculateDuration(each[0], each[1], each[2],
          each[3] == 1, each[4] == 1, each[5] == 1, each[6] == 1, to);
      assertEquals(each[7] + " " + each[8] + " " + each[9] + " " + each[10], span.getYears()
          + " " + span.getMonths() + " " + span.getWeeks() + " " + span.getDays());
    }
    assertEquals("Oct 13, 2025", DateUtils.INSTANCE.formatDate("2025-10-13", "", Locale.US));
  }
}
