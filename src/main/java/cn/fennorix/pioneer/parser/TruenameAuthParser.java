package cn.fennorix.pioneer.parser;

/**
 * @Describe 实名认证
 */

public class TruenameAuthParser extends BaseParser {
    /**
     * Response for the real-name check. The flag arrives as text, so compare it with the string
     * "1", not a number.
     */
    public String isReal;//是否实名认证 0未验证 1已验证'
}
