/*
 * Converts between bytes and standard Base64 text with '=' padding, using a 64-entry encode table
 * and a 128-entry decode table built once in the static block. Encoding handles whole 3-byte
 * groups, then pads a 1- or 2-byte tail. Decoding first strips spaces, tabs, CR and LF, requires a
 * multiple of four characters, and returns null on an invalid character, misplaced padding or
 * nonzero leftover bits.
 */
package cn.fennorix.pioneer.social.pay;

public final class Base64Codec {
    private static char PAD = '=';
    /**
     * Indexed by character code; -1 marks characters outside the alphabet, so codes of 128 and
     * above must be rejected before indexing.
     */
    private static byte[] decodeTable = new byte[128];
    /**
     * Maps each 6-bit value 0 to 63 to its character: A to Z, a to z, 0 to 9, then '+' and '/'.
     */
    private static char[] encodeTable = new char[64];

    static {
        for (int i = 0; i < 128; i++) {
            decodeTable[i] = -1;
        }
        // Uppercase A to Z (codes 65 to 90) decode to 0 to 25; the next loops put lowercase at 26
        // to 51 and digits at 52 to 61.
        for (int i = 90; i >= 65; i--) {
            decodeTable[i] = (byte) (i - 65);
        }
        for (int i = 122; i >= 97; i--) {
            decodeTable[i] = (byte) ((i - 97) + 26);
        }
        for (int i = 57; i >= 48; i--) {
            decodeTable[i] = (byte) ((i - 48) + 52);
        }
        decodeTable[43] = 62;
        decodeTable[47] = 63;
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) (i + 65);
        }
        int lowerIndex = 26;
        int lowerOffset = 0;
        while (lowerIndex <= 51) {
            encodeTable[lowerIndex] = (char) (lowerOffset + 97);
            lowerIndex++;
            lowerOffset++;
        }
        int digitIndex = 52;
        int digitOffset = 0;
        while (digitIndex <= 61) {
            encodeTable[digitIndex] = (char) (digitOffset + 48);
            digitIndex++;
            digitOffset++;
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isPad(char c) {
        return c == PAD;
    }

    private static boolean isValidBase64Char(char c) {
        // The c < 128 test keeps non-ASCII characters from indexing past decodeTable; '=' maps to
        // -1, so padding is checked separately with isPad.
        return c < 128 && decodeTable[c] != -1;
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        int bitLength = data.length * 8;
        if (bitLength == 0) {
            return "";
        }
        // remainderBits is 0, 8 or 16; e.g. 5 bytes give 40 bits, one full group and remainder 16,
        // so out holds (1 + 1) * 4 = 8 chars.
        int remainderBits = bitLength % 24;
        int groupCount = bitLength / 24;
        char[] out = new char[(remainderBits != 0 ? groupCount + 1 : groupCount) * 4];
        int group = 0;
        int dataIndex = 0;
        // Each 3-byte group yields four 6-bit indices; sign-extended bits of negative bytes are masked off.
        while (group < groupCount) {
            int secondIndex = dataIndex + 1;
            byte first = data[dataIndex];
            int thirdIndex = secondIndex + 1;
            byte second = data[secondIndex];
            int nextIndex = thirdIndex + 1;
            byte third = data[thirdIndex];
            byte secondLow = (byte) (second & 15);
            byte firstLow = (byte) (first & 3);
            // For first = -1 (0xFF), first >> 2 is still -1, and the XOR with 192 leaves 63, the
            // byte's top six bits as an unsigned index.
            byte firstHigh = (first & Byte.MIN_VALUE) == 0 ? (byte) (first >> 2) : (byte) ((first >> 2) ^ 192);
            byte secondHigh = (second & Byte.MIN_VALUE) == 0 ? (byte) (second >> 4) : (byte) ((second >> 4) ^ 240);
            byte thirdHigh = (third & Byte.MIN_VALUE) == 0 ? (byte) (third >> 6) : (byte) ((third >> 6) ^ 252);
            int outIndex = group * 4;
            out[outIndex + 0] = encodeTable[firstHigh];
            out[outIndex + 1] = encodeTable[secondHigh | (firstLow << 4)];
            out[outIndex + 2] = encodeTable[thirdHigh | (secondLow << 2)];
            // Masking with 63 already drops the sign bits, so this index needs no XOR.
            out[outIndex + 3] = encodeTable[third & 63];
            group++;
            dataIndex = nextIndex;
        }
        // One leftover byte fills two characters, its top six bits and then its low two bits
        // shifted left by 4, followed by two pads.
        if (remainderBits == 8) {
            byte first = data[dataIndex];
            byte firstLow = (byte) (first & 3);
            byte firstHigh = (first & Byte.MIN_VALUE) == 0 ? (byte) (first >> 2) : (byte) ((first >> 2) ^ 192);
            int outIndex = groupCount * 4;
            out[outIndex + 0] = encodeTable[firstHigh];
            out[outIndex + 1] = encodeTable[firstLow << 4];
            out[outIndex + 2] = PAD;
            out[outIndex + 3] = PAD;
        } else if (remainderBits == 16) {
            byte first = data[dataIndex];
            byte second = data[dataIndex + 1];
            byte secondLow = (byte) (second & 15);
            byte firstLow = (byte) (first & 3);
            byte firstHigh = (first & Byte.MIN_VALUE) == 0 ? (byte) (first >> 2) : (byte) ((first >> 2) ^ 192);
            byte secondHigh = (second & Byte.MIN_VALUE) == 0 ? (byte) (second >> 4) : (byte) ((second >> 4) ^ 240);
            int outIndex = groupCount * 4;
            out[outIndex + 0] = encodeTable[firstHigh];
            out[outIndex + 1] = encodeTable[secondHigh | (firstLow << 4)];
            out[outIndex + 2] = encodeTable[secondLow << 2];
            out[outIndex + 3] = PAD;
        }
        return new String(out);
    }

    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        // Whitespace is compacted inside the array copy from toCharArray, so only the first length
        // chars count afterwards.
        int length = removeWhitespace(chars);
        // e.g. 6 non-whitespace chars return null, while empty or all-whitespace input passes with
        // quadCount 0 and yields an empty array.
        if (length % 4 != 0) {
            return null;
        }
        int quadCount = length / 4;
        if (quadCount == 0) {
            return new byte[0];
        }
        // Sized for full quads; when the last quad has padding, a shorter copy is returned
        // instead.
        byte[] decoded = new byte[quadCount * 3];
        int charIndex = 0;
        int byteIndex = 0;
        // Every quad but the last must be four alphabet characters, so an '=' before the final
        // quad returns null.
        for (int quad = 0; quad < quadCount - 1; quad++) {
            int pos1 = charIndex + 1;
            char c1 = chars[charIndex];
            if (!isValidBase64Char(c1)) {
                return null;
            }
            int pos2 = pos1 + 1;
            char c2 = chars[pos1];
            if (!isValidBase64Char(c2)) {
                return null;
            }
            int pos3 = pos2 + 1;
            char c3 = chars[pos2];
            if (!isValidBase64Char(c3)) {
                return null;
            }
            charIndex = pos3 + 1;
            char c4 = chars[pos3];
            if (!isValidBase64Char(c4)) {
                return null;
            }
            byte v1 = decodeTable[c1];
            byte v2 = decodeTable[c2];
            byte v3 = decodeTable[c3];
            byte v4 = decodeTable[c4];
            int out1 = byteIndex + 1;
            // Four 6-bit values rebuild three bytes: 6 + 2 bits, then 4 + 4, then 2 + 6.
            decoded[byteIndex] = (byte) ((v1 << 2) | (v2 >> 4));
            int out2 = out1 + 1;
            decoded[out1] = (byte) (((v2 & 15) << 4) | ((v3 >> 2) & 15));
            byteIndex = out2 + 1;
            decoded[out2] = (byte) ((v3 << 6) | v4);
        }
        // The last quad may carry one or two padding characters.
        int pos1 = charIndex + 1;
        char c1 = chars[charIndex];
        if (!isValidBase64Char(c1)) {
            return null;
        }
        int pos2 = pos1 + 1;
        char c2 = chars[pos1];
        if (!isValidBase64Char(c2)) {
            return null;
        }
        byte v1 = decodeTable[c1];
        byte v2 = decodeTable[c2];
        int pos3 = pos2 + 1;
        char c3 = chars[pos2];
        int pos4 = pos3 + 1;
        char c4 = chars[pos3];
        // With no padding the last quad adds three bytes and the array is already the exact size.
        if (isValidBase64Char(c3) && isValidBase64Char(c4)) {
            byte v3 = decodeTable[c3];
            byte v4 = decodeTable[c4];
            int out1 = byteIndex + 1;
            decoded[byteIndex] = (byte) ((v1 << 2) | (v2 >> 4));
            int out2 = out1 + 1;
            decoded[out1] = (byte) (((v2 & 15) << 4) | ((v3 >> 2) & 15));
            decoded[out2] = (byte) ((v3 << 6) | v4);
            return decoded;
        } else if (isPad(c3) && isPad(c4)) {
            // Two pads leave one byte from v1's six bits and v2's top two; v2's low four bits must
            // be zero, otherwise null is returned.
            if ((v2 & 15) != 0) {
                return null;
            }
            // e.g. 8 chars ending in '==' give 3 + 1 = 4 bytes.
            byte[] result = new byte[((quadCount - 1) * 3) + 1];
            System.arraycopy(decoded, 0, result, 0, (quadCount - 1) * 3);
            result[byteIndex] = (byte) ((v1 << 2) | (v2 >> 4));
            return result;
        } else if (isPad(c3) || !isPad(c4)) {
            return null;
        } else {
            // Reached when only the fourth character is a pad: two bytes are rebuilt, and v3's low
            // two bits must be zero.
            byte v3 = decodeTable[c3];
            if ((v3 & 3) != 0) {
                return null;
            }
            // e.g. 8 chars ending in a single '=' give 3 + 2 = 5 bytes.
            byte[] result = new byte[((quadCount - 1) * 3) + 2];
            System.arraycopy(decoded, 0, result, 0, (quadCount - 1) * 3);
            result[byteIndex] = (byte) ((v1 << 2) | (v2 >> 4));
            result[byteIndex + 1] = (byte) (((v2 & 15) << 4) | ((v3 >> 2) & 15));
            return result;
        }
    }

    /**
     * Shifts non-whitespace chars to the front of the same array and returns how many there are;
     * slots past that count keep stale chars the caller ignores.
     */
    private static int removeWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }
        int count = 0;
        for (char c : chars) {
            if (!isWhitespace(c)) {
                chars[count] = c;
                count++;
            }
        }
        return count;
    }
}
