/*
 * Tests the util helpers: DateUtils.getDifference in each unit, StringUtils.isNullOrEmpty,
 * FontUtils lookups and recursive application, and the failure of GifAnimationDrawable on input
 * that is not a GIF.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import gif.GifAnimationDrawable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Takes a 1-based month and returns a UTC calendar, so differences do not depend on the
     * device's time zone.
     */
    private static Calendar at(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // clear zeroes the milliseconds, which set leaves alone, so differences in seconds are
        // exact.
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar;
    }

    @Test
    public void yearsAndMonthsStepBackWhenTheDayIsNotReached() {
        Calendar start = at(2020, 6, 15, 0, 0, 0);
        // From 15 June 2020 to 1 March 2021 the anniversary has not yet come, so the result is 0
        // years; on 15 June 2021 it is 1, and -1 when the order is swapped.
        assertEquals(0, DateUtils.getDifference(start, at(2021, 3, 1, 0, 0, 0), DateUtils.DateUnit.YEARS));
        assertEquals(1, DateUtils.getDifference(start, at(2021, 6, 15, 0, 0, 0), DateUtils.DateUnit.YEARS));
        assertEquals(-1, DateUtils.getDifference(at(2021, 6, 15, 0, 0, 0), start, DateUtils.DateUnit.YEARS));
        // From 20 January to 10 March, the 10th falls before the 20th, so the count steps back
        // from 2 months to 1; from 10 January to 20 March it stays at 2.
        assertEquals(1, DateUtils.getDifference(at(2021, 1, 20, 0, 0, 0), at(2021, 3, 10, 0, 0, 0), DateUtils.DateUnit.MONTHS));
        assertEquals(2, DateUtils.getDifference(at(2021, 1, 10, 0, 0, 0), at(2021, 3, 20, 0, 0, 0), DateUtils.DateUnit.MONTHS));
    }

    @Test
    public void shorterUnitsTruncate() {
        Calendar start = at(2023, 12, 1, 0, 0, 0);
        Calendar end = at(2023, 12, 15, 13, 30, 59);
        // 14 days, 13:30:59 apart makes 2 whole weeks and 14 whole days; each smaller unit also
        // counts only whole units.
        assertEquals(2, DateUtils.getDifference(start, end, DateUtils.DateUnit.WEEKS));
        assertEquals(14, DateUtils.getDifference(start, end, DateUtils.DateUnit.DAYS));
        assertEquals(14 * 24 + 13, DateUtils.getDifference(start, end, DateUtils.DateUnit.HOURS));
        assertEquals((14 * 24 + 13) * 60 + 30, DateUtils.getDifference(start, end, DateUtils.DateUnit.MINUTES));
        assertEquals(((14 * 24 + 13) * 60 + 30) * 60 + 59, DateUtils.getDifference(start, end, DateUtils.DateUnit.SECONDS));
        // An end one second before the start gives a negative count.
        assertEquals(-1, DateUtils.getDifference(end, at(2023, 12, 15, 13, 30, 58), DateUtils.DateUnit.SECONDS));
    }

    @Test
    public void nullOrEmptyButNotBlank() {
        assertTrue(StringUtils.isNullOrEmpty(null));
        assertTrue(StringUtils.isNullOrEmpty(""));
        // A single space is not empty; the check does no trimming.
        assertFalse(StringUtils.isNullOrEmpty(" "));
    }

    @Test
    public void fontsByIdAppliedToEveryTextViewInATree() {
        Context context = RuntimeEnvironment.getApplication();
        Typeface dax = FontUtils.getTypeface(context, FontUtils.FONT_DAX);
        assertNotNull(dax);
        assertNotEquals(dax, FontUtils.getTypeface(context, FontUtils.FONT_STENCILIA));
        // 3 matches neither font id, so the lookup gives null.
        assertNull(FontUtils.getTypeface(context, 3));

        LinearLayout tree = new LinearLayout(context);
        LinearLayout inner = new LinearLayout(context);
        TextView text = new TextView(context);
        Button button = new Button(context);
        inner.addView(button);
        tree.addView(text);
        tree.addView(inner);
        // Reaches the Button inside the nested layout, so the font is applied through the whole
        // view tree and not just to direct children.
        FontUtils.applyTypefaceToView(context, tree, FontUtils.FONT_DAX);
        assertEquals(dax, text.getTypeface());
        assertEquals(dax, button.getTypeface());

        TextView single = new TextView(context);
        FontUtils.applyTypefaceToViews(context, FontUtils.FONT_STENCILIA, single);
        assertEquals(FontUtils.getTypeface(context, FontUtils.FONT_STENCILIA), single.getTypeface());
    }

    @Test(expected = IOException.class)
    public void aStreamThatIsNotAGifCannotBeDecoded() throws IOException {
        // The decoder reports a failed status for these bytes, which the constructor turns into an
        // IOException.
        new GifAnimationDrawable(new ByteArrayInputStream("not a gif".getBytes()));
    }
}
