/*
 * Supplies server addresses, keys and hashing from the native library jniLib. The static block
 * loads the library before any field below is set. Every field is filled once, when the class is
 * first used, by calling private native getters. Each address and agent field compares the literal
 * release with debug and with beta; both tests are false, so the third, online getter is always
 * the one called.
 */
package cn.fennorix.pioneer.util;

public class JNIUtil {


    static {
        // If the library cannot be loaded, this throws during class setup, and no field or method
        // of the class can be used.
        System.loadLibrary("jniLib");
    }

    public static final String SERVER_IP = "release".equals("debug") ? getDevelopIndexUrlFromC()
            : "release".equals("beta") ? getTestIndexUrlFromC() : getIndexUrlFromC();

    public static final String REQUEST_IP = "release".equals("debug") ? getDevelopRequestIPFromC()
            : "release".equals("beta") ? getTestRequestIPFromC() : getRequestIPFromC();

    public static final String REQUEST_LIN = "release".equals("debug") ? getDevelopLinZhong()
            : "release".equals("beta") ? getTestLinZhong() : getOnLineLinZhong();

    public static final String REQUEST_PAY = "release".equals("debug") ? getDevelopPay()
            : "release".equals("beta") ? getTestPay() : getOnLinePay();


    public static final String IMAGE_IP = "release".equals("debug") ? getDevelopImageIPFromC()
            : "release".equals("beta") ? getTestImageIPFromC() : getImageIPFromC();

    /**
     * These fields are not final, so other code may replace the values read here.
     */
    public static String key = getKeyFromC();
    public static String signKey = getSignKeyFromC();
    public static String AGENTID = "release".equals("debug") ? getDevelopAgentId()
            : "release".equals("beta") ? getTestAgentId() : getOnlineAgentId();
    public static String AGENTKEY = "release".equals("debug") ? getDevelopAgentKey()
            : "release".equals("beta") ? getTestAgentKey() : getOnlineAgentKey();
    public static String PARTNER = getPartnerFromC();
    public static String SELLER = getSellerFromC();
    public static String RSA_PRIVATE = getRsaPrivateFromC();
    public static String RSA_PUBLIC = "";
    public static String WX_APPID = "YOUR_WX_APP_ID";

    public static String WX_PARTNERID = "YOUR_WX_PARTNER_ID";
    public static String WX_KEY = "YOUR_WX_API_KEY";
    /**
     * The suffix that AccountUtil.encryptPassword appends to a password before hashing.
     */
    public static final String PWD_FORMAT = getPwdFormat();


    /**
     * Public entry to the native MD5; the library sets the format of the result.
     */
    public static String getMd5(String s) {
        return getMd5FromC(s);
    }




    /**
     * These are declarations only; their bodies are bound from jniLib when first called, and their
     * return values are not visible in Java.
     */
    private static native String getMd5FromC(String s);

    private static native String getIndexUrlFromC();

    private static native String getTestIndexUrlFromC();

    private static native String getDevelopIndexUrlFromC();

    private static native String getRequestIPFromC();

    private static native String getTestRequestIPFromC();

    private static native String getDevelopRequestIPFromC();

    private static native String getTestLinZhong();

    private static native String getDevelopLinZhong();

    private static native String getTestPay();

    private static native String getDevelopPay();

    private static native String getImageIPFromC();

    private static native String getTestImageIPFromC();

    private static native String getDevelopImageIPFromC();


    private static native String getKeyFromC();

    private static native String getSignKeyFromC();

    private static native String getDevelopAgentId();

    private static native String getDevelopAgentKey();

    private static native String getTestAgentId();

    private static native String getTestAgentKey();

    private static native String getOnlineAgentId();

    private static native String getOnlineAgentKey();


    private static native String getPartnerFromC();

    private static native String getSellerFromC();

    private static native String getRsaPrivateFromC();

    private static native String getPwdFormat();


    private static native String getOnLinePay();

    private static native String getOnLineLinZhong();

}
