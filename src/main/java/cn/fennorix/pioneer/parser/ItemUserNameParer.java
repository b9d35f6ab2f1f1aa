/*
 * Holds a user's account, name and nickName as plain strings.
 */
package cn.fennorix.pioneer.parser;

public class ItemUserNameParer {
    public String account;
    public String name;
    public String nickName;
}
