package cn.fennorix.pioneer.parser;

/**
 *@Describe 检查更新解析类
 */

public class UpdateParser extends BaseParser {
    /**
     * Update-check result. Every value, the version code included, is kept as a string, so
     * ordering versions needs parsing first.
     */
    public String url;//控制链接
    public String vcode;//版本号  1.0.4
    public String vName; //版本名 如：V1.2.0
    public String memo;//版本描述
    /**
     * Compare as text: only "1" forces the upgrade, and any other value, null included, is
     * optional.
     */
    public String isForce;//是否强制升级 1-强制 0-不强制
}
