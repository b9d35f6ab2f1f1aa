/*
 * Date helpers built on SimpleDateFormat, with a new formatter made on every call, in the default
 * locale and time zone.
 */
package cn.fennorix.pioneer.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * Compares only the calendar day. Both dates are formatted as fixed-width yyyyMMdd digits,
     * which sort as text in date order, so any time earlier today still counts as today.
     */
    public static boolean isTodayOrLater(Date date){
        SimpleDateFormat formatter  =   new
                SimpleDateFormat ("yyyyMMdd");

        int timeComp = formatter.format(date).toString().compareTo(formatter.format(new Date()).toString());

        return timeComp >= 0;
    }

    public static Date parseDateTime(String date){
        return parseDate(date,new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"));
    }

    /**
     * On a parse failure it prints the stack trace and returns the current time instead, so a bad
     * input looks like "now" to the caller.
     */
    public static Date parseDate(String date, DateFormat dateFormat){
        Date result = new Date();

        try {
             result = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Hours on the 24-hour clock and minutes.
     */
    public static String formatTime(Date date){

        DateFormat dateFormat = new SimpleDateFormat("HH:mm");

        return dateFormat.format(date);
    }



}
