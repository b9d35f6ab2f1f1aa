/*
 * Plain holder pairing a long timestamp with a text string.
 */
package cn.fennorix.pioneer.data;

public class TimedText {
    public long timestamp;
    public String text;
}
