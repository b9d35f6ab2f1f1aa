/*
 * Detail of a single live sale round: shop and price data, status and result strings, a packed
 * calStr whose positions are listed in its comment, and two image lists.
 */
package cn.fennorix.pioneer.parser;

import java.util.List;

public class OneLiveParser extends BaseParser {
    public String shopName;
    public String productNo;
    public String price;
    public String shopCode;


    /**
     * Numbers such as percent or freeNum are stored as Strings, so parse them before any
     * arithmetic.
     */
    public String hasPublic;
    public String freeNum;
    public String percent;
    public String playRule;
    public String id;
    public String endTime;
    public String nowTime;
    public String result;
    public String lotteryResult;
    public String saleStatus;
    public String shortAd;
    public String isPay;
    //0 期号 1 总份数 2 状态状态行语1 = 已提交竞拍，2=已参与竞拍，3=0级竞拍成功，4=1级竞拍成功，5=系统定时（已结束、未结束）中奖信息，6=时间，参与2以上为计算值 
    //7=1级开宝箱结果，8=1级碎片区间（202~203）9=我的中奖计算值 10=中奖提示信息，11=1级我的中奖
    public String calStr;

    //广告图115*77 115*155大尺寸
    public List<DetailImageParser> imglist;
    //小尺寸图
    public List<DetailImageParser> imglist2;
    public String term;
    public String totalNum;
}
