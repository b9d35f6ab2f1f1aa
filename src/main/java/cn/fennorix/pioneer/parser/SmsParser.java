/*
 * Three strings: message, result and smsId.
 */
package cn.fennorix.pioneer.parser;

public class SmsParser {
    public String message;
    public String result;
    public String smsId;
}
