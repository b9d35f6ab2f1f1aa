// Stand-in for the codec.Base64Decoder that util/GzipUtil uses: decodes Base64 text through
// java.util.Base64, skipping line breaks and other whitespace in it.
package codec;

import java.util.Base64;

public class Base64Decoder {

    public byte[] decode(String data) {
        return Base64.getMimeDecoder().decode(data);
    }
}
