/*
 * Sales record response: total as a String, plus saleList rows that each carry a time, color,
 * crowd, size, nickname and number.
 */
package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * 交易记录——销售记录
 */

public class SaleRecordParser extends BaseParser {

    // 总交易量
    public String total;
    public List<SaleParser> saleList;
    public class SaleParser{
        //交易时间
        public String saleTime;
        //颜色
        public String color;
        //版本
        public String crowd;
        //尺码
        public String size;
        //昵称
        public String nickName;
        //交易量
        public String number;
    }
}
