/*
 * Formats numbers as display strings with DecimalFormat patterns.
 */
package cn.fennorix.pioneer.util;

import java.text.DecimalFormat;

public class NumberFormatter {

    /**
     * Always two decimals: 3.456 gives "3.46" and 2 gives "2.00".
     */
    public static String formatTwoDecimals(double value){

        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        String p=decimalFormat.format(value);//format 返回的是字符串

        return p;
    }

    /**
     * Example: 999 gives "999", 1234 gives "1.2千" and 15600 gives "1.6万". 9999 rounds up to
     * "10.0千" rather than switching to 万. Negative counts fall through to "0".
     */
    public static String formatCount(int count){

        DecimalFormat decimalFormat = new DecimalFormat("0.0");

        String resultStr;

        if (0 <= count && count < 1000){
            resultStr = String.valueOf(count);
        }else if (1000 <= count && count < 10000){
            double value = Double.parseDouble(String.valueOf(count));
            resultStr = decimalFormat.format(value / 1000)+"千";
        }else if (count >= 10000){
            double value = Double.parseDouble(String.valueOf(count));
            resultStr = decimalFormat.format(value / 10000)+"万";
        }else {
            resultStr = String.valueOf(0);
        }

        return resultStr;
    }
}
