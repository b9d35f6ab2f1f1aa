/*
 * Login response that adds memberDetail, the user's details, to BaseParser's fields.
 */
package cn.fennorix.pioneer.parser;

public class LoginParser extends BaseParser{

    public UserDetailParser memberDetail;


}
