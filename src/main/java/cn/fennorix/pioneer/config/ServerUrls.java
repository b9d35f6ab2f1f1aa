/*
 * Holds the app's endpoint URLs as constants, each built by joining a path onto a host value from
 * JNIUtil when the class loads. Static fields start in textual order, so each host constant is
 * declared before the URLs that use it.
 */
package cn.fennorix.pioneer.config;

import cn.fennorix.pioneer.util.JNIUtil;

public class ServerUrls {

    public static final String SERVER_HOST = JNIUtil.SERVER_IP;

    public static final String REQUEST_HOST = JNIUtil.REQUEST_IP;

    /**
     * SMS auth and the interface script use REQUEST_HOST. The data and project pages below use
     * JNIUtil.REQUEST_LIN, and payment notify and check use JNIUtil.REQUEST_PAY.
     */
    public static final String SMS_AUTH_URL = REQUEST_HOST + "/servlet/SmsAuthServlet";

    public static final String INTERFACE_URL = REQUEST_HOST + "/interface/InterfaceSport.php";

    public static final String WAIT_DATA_URL = JNIUtil.REQUEST_LIN + "/SfWaitData.jsp";

    public static final String EXPRESS_DATA_URL = JNIUtil.REQUEST_LIN + "/SFexpressData.jsp";

    public static final String COUNT_DATA_URL = JNIUtil.REQUEST_LIN + "/SFCountData.jsp";

    public static final String PAY_NOTIFY_URL = JNIUtil.REQUEST_PAY + "/zhifubao_notify_url.jsp";

    public static final String PROJECT_INFO_URL = JNIUtil.REQUEST_LIN + "/SfProjInfo.jsp";

    public static final String PAY_CHECK_URL = JNIUtil.REQUEST_PAY + "/zhifubao_chkPay.jsp";

    public static final String USER_AGREEMENT_URL = SERVER_HOST + "/staticHTML/rule/UserAgreemen.shtml";

    /**
     * Both sides of the comparison are the same literal, so WEB_HOST is always the fixed host
     * string and never SERVER_HOST. As a result, the turn, time data and video pages do not follow
     * SERVER_HOST.
     */
    public static final String WEB_HOST = "release".equals("release") ? "http://weixin.app.example" : SERVER_HOST;

    public static final String TURN_URL = WEB_HOST + "/Turn/turn.html";

    public static final String TIME_DATA_URL = WEB_HOST + "/MyCenter/timeData.html";

    public static final String VIDEO_URL = WEB_HOST + "/video/video.html";

    public static final String REFUND_URL = SERVER_HOST + "/staticHTML/Goods/fkfh.shtml";

    public static final String TECH_IMAGE_URL = SERVER_HOST + "/images/technological.png";

    public static final String GOODS_URL_PREFIX = SERVER_HOST + "/staticHTML/Goods/";

    public static final String HELP_URL = SERVER_HOST + "/MyCenter/help.html?isApp=1";

    public static final String PAYING_URL = SERVER_HOST + "/Order/paying.html";

    /**
     * Image paths use a separate host from JNIUtil.IMAGE_IP, with a fixed file folder joined on.
     */
    public static final String IMAGE_BASE_URL = JNIUtil.IMAGE_IP + "/sfFile/";

    public static final String REMOTE_PHP_URL = SERVER_HOST + "/Ajax/Remote_php.php";

    public static final String AUCTION_ICON_URL = SERVER_HOST + "/images/auctionN_ico.png";

    public static final String CROWDFUNDING_ICON_URL = SERVER_HOST + "/images/crowdFunding_ico.png";

    public static final String LX_ICON_URL = SERVER_HOST + "/images/LX.png";

    public static final String LX2_ICON_URL = SERVER_HOST + "/images/LX2.png";

    public static final String TREASURE_ICON_URL = SERVER_HOST + "/images/treasure_ico.png";

    public static final String HUA_ICON_URL = SERVER_HOST + "/images/hua_ico.png";

    public static final String OFF_BENEFITS_ICON_URL = SERVER_HOST + "/images/offBenefits_ico.png";

}
