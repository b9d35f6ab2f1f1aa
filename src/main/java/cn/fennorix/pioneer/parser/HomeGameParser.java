package cn.fennorix.pioneer.parser;

/**
 * Field names start with capitals; Visible and Valid are strings.
 */
public class HomeGameParser {
    public String GameId;
    public String GameCode;
    public String GameName;
    public String LongImgUrl;
    public String LogoImgUrl;
    public String ViewType;
    public String OrderSeq;
    public String Visible;
    public String Valid;
}
