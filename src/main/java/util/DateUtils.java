/*
 * Computes the gap between two calendars in a chosen unit. Years and months are counted as whole
 * calendar units by stepping a copy of the start, while smaller units divide the millisecond gap.
 * Except for hours, minutes and seconds, both times are first shifted forward by any
 * daylight-saving offset in force.
 */
package util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Returns a new calendar in the default zone, not the input's; an input in one hour of savings
     * moves forward 3,600,000 ms.
     */
    public static Calendar adjustForDst(Calendar val) {
        TimeZone tz = val.getTimeZone();
        Calendar adj = GregorianCalendar.getInstance();
        int dst = 0;
        if (tz.inDaylightTime(val.getTime())) {
            dst = tz.getDSTSavings();
        }
        adj.setTimeInMillis(val.getTimeInMillis()+dst);
        return adj;
    }
    public static long getDifference(Calendar start, Calendar end, DateUnit unit) {
        // Milliseconds also get this shift, as do years through days.
        if (unit != DateUnit.HOURS && unit != DateUnit.MINUTES && unit != DateUnit.SECONDS) {
            start = adjustForDst(start);
            end = adjustForDst(end);
        }
        if (unit==DateUnit.YEARS || unit==DateUnit.MONTHS) {
            Calendar workCal = (Calendar) start.clone();
            long diff = end.get(Calendar.YEAR)-start.get(Calendar.YEAR);
            workCal.add( Calendar.YEAR , (int) diff);
            long years = diff;
            // Start 15 June 2020, end 10 June 2021: diff 1, but 15 June 2021 is after the end, so
            // 0 years.
            if (diff>0 && workCal.after(end)) {
                years -= 1;
            }
            else if (diff<0 && workCal.before(end)) {
                years += 1;
            }
            if (unit==DateUnit.YEARS) return years;
            workCal = (Calendar) end.clone();
            // Start 20 March, end 10 May: diff 2, but 20 May is after the end, so 1 month.
            workCal.set(Calendar.DAY_OF_MONTH, start.get(Calendar.DAY_OF_MONTH));
            // Uses the raw year difference, not the corrected years.
            diff = ((diff*12) + end.get(Calendar.MONTH) - start.get(Calendar.MONTH));
            if  (workCal.after(end) && diff>0)
                diff--;
            else if (workCal.before(end) && diff<0)
                diff++;
            return diff;
        }
        else {
            long diff = end.getTime().getTime()-start.getTime().getTime();
            // Cases fall through, each dividing then passing on: three days, 259,200,000 ms,
            // becomes 10,800,000, 180,000, 3,000, then 3. Division truncates at every step.
            switch (unit) {
                case WEEKS:
                    diff = diff/7;
                case DAYS:
                    diff = diff/24;
                case HOURS:
                    diff = diff/60;
                case MINUTES:
                    diff = diff/60;
                case SECONDS:
                    diff = diff/1000;
                case MILLISECONDS:
                default:
                    return diff;
            }
        }
    }

    public enum DateUnit {
        YEARS,
        MONTHS,
        WEEKS,
        DAYS,
        HOURS,
        MINUTES,
        SECONDS,
        MILLISECONDS
    }
}
