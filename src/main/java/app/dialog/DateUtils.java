/*
 * Converts between epoch milliseconds and fixed-pattern date strings, using the device's default
 * locale and time zone. The formatters return an empty string if formatting throws; parseDateTime
 * splits a "date T hour:minute" string and combines parseDate with toMinutes, returning 0 for
 * empty input.
 */
package app.dialog;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Parses the "yyyy-MM-dd" part as local midnight in milliseconds; unparseable text is logged
     * and yields 0.
     */
    private static long parseDate(String dateString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        long dateMilli = 0;
        try {
            Date date = format.parse(dateString);
            dateMilli = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateMilli;
    }

    public static String formatDateTime(long dateMilli) {
        String date = "";
        try {
            date = new SimpleDateFormat("dd-MM-yy-HH-mm-ss", Locale.getDefault()).format(new Date(dateMilli));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Input must contain "T" followed by hour and minute separated by ":", otherwise indexing or
     * Integer.parseInt throws, uncaught; null or empty input returns 0.
     */
    public static long parseDateTime(String dateTime) {
        long dateTimeMilli = 0;
        if (!TextUtils.isEmpty(dateTime)) {
            String[] parts = dateTime.split("T");
            String date = parts[0];
            String hour = parts[1].split(":")[0];
            String minutes = parts[1].split(":")[1];
            long dateLong = parseDate(date);
            // For a time part of "14:30", toMinutes gives 14 * 60 + 30 = 870 minutes, which are
            // added to the millisecond date value as 870 * 60000 ms.
            long timeOfDayMillis = toMinutes(Integer.parseInt(hour), Integer.parseInt(minutes)) * 60_000L;
            dateTimeMilli = dateLong + timeOfDayMillis;
        }

        return dateTimeMilli;
    }

    public static String formatDateMonth(long dateTimeMilli){
        String date = "";
        try {
            // MMM gives the month's short name in the default locale, so the output text varies
            // with the device language.
            date = new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault()).format(new Date(dateTimeMilli));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    public static String formatDateDashed(long dateTimeMilli) {
        String date = "";
        try {
            date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date(dateTimeMilli));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    private static long toMinutes(int hours, int minutes) {
        return hours * 60 + minutes;
    }
}
