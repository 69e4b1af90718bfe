/*
 * Wraps a Calendar together with its day count and derives astronomical angles and rounded times
 * from it. plusHours and roundToUnit work on copies, so the wrapped Calendar is left as it was.
 */
package app.core;

import java.util.Calendar;
import java.util.Date;

import org.shredzone.commons.suncalc.param.TimeResultParameter;

public class JulianDate {

    private final Calendar calendar;
    private final double julianDay;

    public JulianDate(Calendar calendar){
        this.calendar = calendar;
        // Days since the Unix epoch plus 40587, which puts the value on the Modified Julian Date
        // scale.
        this.julianDay  = calendar.getTimeInMillis() / 86400000.0D + 40587;
    }

    public JulianDate plusHours(double hours){
        Calendar newCalendar =  copyCalendar();
        // Rounds to whole seconds: 1.5 hours adds 5400 seconds.
        newCalendar.add(Calendar.SECOND, (int) Math.round(hours * 60 * 60));
        return new JulianDate(newCalendar);
    }

    public Calendar copyCalendar(){
        return (Calendar) calendar.clone();
    }

    /**
     * Rounding cascades. MINUTES rounds to the nearest minute; HOURS then also rounds to the
     * nearest hour; DAYS additionally sets the hour to zero without rounding. For HOURS, 10:29:45
     * becomes 10:30:15, then 10:30:00, then 11:00:00. Other units only drop milliseconds.
     */
    public Date roundToUnit(TimeResultParameter.Unit unit){

        Calendar calendar = copyCalendar();
        calendar.set(Calendar.MILLISECOND, 0);

        boolean roundMinute = unit == TimeResultParameter.Unit.MINUTES ||
                unit == TimeResultParameter.Unit.HOURS ||
                unit == TimeResultParameter.Unit.DAYS;

        boolean roundHour = unit == TimeResultParameter.Unit.HOURS ||
                unit == TimeResultParameter.Unit.DAYS;

        boolean roundDay = unit == TimeResultParameter.Unit.DAYS;

        if (roundMinute) {
            calendar.add(Calendar.SECOND, 30);
            calendar.set(Calendar.SECOND, 0);
        }

        if (roundHour) {
            calendar.add(Calendar.MINUTE, 30);
            calendar.set(Calendar.MINUTE, 0);

        }

        if (roundDay) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
        }

        return calendar.getTime();
    }

    public double getSiderealTime(){
        // Mean sidereal time from the standard polynomial. The day-start part uses the whole day
        // count, and the time of day is scaled by the sidereal rate 1.0027379093. The result in
        // seconds is reduced modulo one day and then converted to radians.
        double dayBoundCCETime = Math.floor(julianDay);
        double omega1 = 8640184.812866;
        double k = 0.093104;
        double x1 = 1.0027379093;
        double C = 6.2e-06;
        double D = 51544.5;
        double UToffset=86400.0;
        double jd_cet_ct= (dayBoundCCETime-D)/36525;
        double jd_ct = (julianDay-D)/36525;
        double ts = 24110.54841 + omega1*jd_cet_ct + UToffset*(julianDay-dayBoundCCETime)*x1 + (k-C*jd_ct)*jd_ct*jd_ct;
        ts =ts%UToffset;
        double omega2 = ts * (2 * Math.PI / UToffset);
        return omega2;
    }


    public double getJulianCenturies(){
        // Julian centuries elapsed since day 51544.5.
        return (julianDay - 51544.5) / 36525.0;
    }

    public double getYearAngle(){
        double dayOfYear = (double) calendar.get(Calendar.DAY_OF_YEAR);

        double w = (dayOfYear -1-4) / 365.256363;
        double u = MathUtils.frac(w);
        return 2*Math.PI * u;
    }

    @Override
    public String toString(){
       return String.format("%dd %02dh %02dm %02ds",(long) julianDay, (long)(julianDay*24%24), (long)(julianDay*24*60%60), (long)(julianDay*24*60*60%60));
    }

}
