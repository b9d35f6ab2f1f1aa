package cn.fennorix.pioneer.parser;

/**
 * Adds nothing; it carries only the two BaseParser fields.
 */
public class DemoParser extends BaseParser {
}
