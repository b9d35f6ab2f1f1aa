package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * 全部粉丝页面
 */
public class FansParser extends BaseParser {
    /**
     * total is a string and is separate from subjectList.size().
     */
    public String total;
    public List<SubjectParser> subjectList;

}
