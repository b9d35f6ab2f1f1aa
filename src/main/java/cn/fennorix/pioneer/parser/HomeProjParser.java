package cn.fennorix.pioneer.parser;

/**
 * Same layout as HomeGameParser, with Proj fields in place of the Game ones.
 */
public class HomeProjParser {
    public String ProjID;
    public String ProjCode;
    public String ProjName;
    public String LongImgUrl;
    public String LogoImgUrl;
    public String ViewType;
    public String OrderSeq;
    public String Visible;
    public String Valid;
}
