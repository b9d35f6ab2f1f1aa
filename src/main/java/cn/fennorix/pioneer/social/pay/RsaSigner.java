/*
 * Produces a Base64 SHA1-with-RSA signature of a string's UTF-8 bytes, using a private key given
 * as Base64 PKCS#8 text; any failure, including a key that will not decode, is printed and yields
 * null.
 */
package cn.fennorix.pioneer.social.pay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {
    public static String sign(String content, String privateKey) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            return Base64Codec.encode(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
