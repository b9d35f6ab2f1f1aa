/*
 * Static string helpers: checks for empty and digit-only strings, random strings from fixed
 * alphabets, and splitting helpers that return null when the expected piece is missing.
 */
package cn.fennorix.pioneer.util;

import java.util.Random;
import java.util.regex.Pattern;

public class StringUtils {

    public static boolean isEmpty(String value){
        // A whitespace-only string is not empty here.
        return value == null || value.equals("");
    }

    public static boolean isNumeric(String str){
        if (isEmpty(str)){
            return false;
        }
        // The whole string must match, and empty input was already rejected, so only runs of ASCII
        // digits pass; "-1" and "1.5" return false.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Each character is drawn on its own from the 62-character base; a length of 0 or less returns
     * "".
     */
    public static String randomAlphanumeric(int length){

        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

        Random random = new Random();
        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < length; i++)
        {
            int number = random.nextInt(base.length());
            stringBuffer.append(base.charAt(number));
        }

        return stringBuffer.toString();
    }

    /**
     * Leading zeros can appear, as in "0421", so the result is not always usable as a number of
     * the same length.
     */
    public static String randomDigits(int length){

        String base = "0123456789";

        Random random = new Random();
        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < length; i++)
        {
            stringBuffer.append(base.charAt(random.nextInt(base.length())));
        }

        return stringBuffer.toString();
    }

    /**
     * Cuts at the first "." only when it is not the first character: "12.50" gives "12", ".5"
     * stays ".5", and null gives null.
     */
    public static String stripDecimal(String numberStr){

        String result = null;

        if (numberStr != null){

            int index = numberStr.indexOf(".");

            if (index > 0){
                result = numberStr.substring(0,index);
            }else {
                result = numberStr;
            }
        }
        return result;
    }

    /**
     * Splits on single spaces, so " a" gives "" because the first piece is empty.
     */
    public static String firstWord(String origin){
        String result = null;

        if (!isEmpty(origin)){
            String[] strings = origin.split(" ");

            if (strings.length > 0){
                result = strings[0];
            }
        }

        return result;
    }

    /**
     * Takes the second space-separated piece and cuts it at its first "." when that dot is past
     * index 0: "abc 12.5" gives "12". Input with a single piece gives null.
     */
    public static String getSecondPart(String origin){
        String result = null;

        if (!isEmpty(origin)){
            String[] strings = origin.split(" ");

            if (strings.length > 1){
                int index = strings[1].indexOf(".");
                if (index > 0){
                    result = strings[1].substring(0,index);
                }else {
                    result = strings[1];
                }

            }
        }

        return result;
    }

    /**
     * Needs exactly three "-"-separated parts and drops the first: "x-3-7" gives "3月7日", with
     * leading zeros kept as written. Any other shape gives null.
     */
    public static String toChineseDate(String date){
        String result = null;

        if (!isEmpty(date)){
            String[] items = date.split("-");

            if (items.length == 3){
                result = items[1]+"月"+items[2]+"日";
            }
        }
        return result;
    }
}
