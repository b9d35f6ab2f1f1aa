/*
 * One subject entry: text, three image addresses, ids, counts and flags, all Strings, with no
 * logic.
 */
package cn.fennorix.pioneer.parser;

public class SubjectParser {
    public String memo;
    public String image2;
    public String isComment;
    public String count;
    public String title;
    public String starId;
    public String shopId;
    public String mode;
    public String content;
    public String follow;
    public String name;
    public String type;
    public String cretime;
    public String id;
    public String url;
    public String reviews;
    public String image1;
    public String image0;
}
