// Stand-in for the codec.Base64Encoder that util/GzipUtil uses: Base64-encodes bytes through
// java.util.Base64 (standard alphabet, padded, no line breaks).
package codec;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Encoder {

    public String encode(byte[] data) {
        return new String(Base64.getEncoder().encode(data), StandardCharsets.US_ASCII);
    }
}
