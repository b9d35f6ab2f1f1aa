/*
 * A name plus isSelected, which is false until set.
 */
package cn.fennorix.pioneer.parser;

public class SelectParser {
    public String name;
    public boolean isSelected;
}
