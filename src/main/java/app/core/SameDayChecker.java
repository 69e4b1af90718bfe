/*
 * Decides whether two epoch-millisecond times fall on the same calendar day in the default time
 * zone.
 */
package app.core;

import java.util.Calendar;

public abstract class SameDayChecker {

    public static boolean isSameDay(long timeInMillis1, long timeInMillis2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(timeInMillis1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(timeInMillis2);

        // Both day of year and year must match, so day 5 of two different years does not count.
        return calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
                && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
    }

}
