/*
 * Response holding the account list returned by a user lookup.
 */
package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 *@Describe 查询用户
 */

public class UserNameParser extends BaseParser {
    public List<ItemUserNameParer> accountList;
}
