package cn.fennorix.pioneer.parser;

public class CartDetailParser{
    public String id;
    public String ower;
    public String shopName;
    public String number;
    public String size;
    public String style;
    public String toNum;
    public String shopId;
    public String shopCode;//货号
    public String image;//图片地址
    public String typeName;
    public String type;//1 新品；2 半众筹；3 全众筹
    public String status;//1 已结束众筹  0 进行中
    public String account;
    public String crowd;
    public String mode;
    public String basePrice;
    public String other2;
    public String no;

    //NEW
    public String modeName;//众筹名字，这里和type互相印证，类似ID与name
    /**
     * Starts false, so a newly built entry is unselected until something sets it.
     */
    public boolean check;//是否被选择去结算，是否要上传给服务器该标志待定
    public String price;//售价
}
