/*
 * Adds smsContent, the share message text, to BaseParser's fields.
 */
package cn.fennorix.pioneer.parser;

public class ShareSmsContentParser extends BaseParser {
    public String smsContent;


}
