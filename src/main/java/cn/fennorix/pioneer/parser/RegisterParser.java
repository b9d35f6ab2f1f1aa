/*
 * Registration response that adds memberDetail, the user's details, to BaseParser's fields.
 */
package cn.fennorix.pioneer.parser;

public class RegisterParser extends BaseParser {

    public UserDetailParser memberDetail;

}
