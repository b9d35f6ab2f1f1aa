/*
 * Participation list: result and total, plus datalist rows that each carry an account, crowd,
 * computed number, count, time and shop name.
 */
package cn.fennorix.pioneer.parser;

import java.util.List;

public class OnePartParser extends BaseParser{
    public String result;
    public String total;

    public List<PartParser> datalist;
    public class PartParser{
        public String account;
        public String crowdId;
        public String calNum;
        public String count;
        public String time;
        public String shopName;
        public String crowdName;
    }
}
