/*
 * Writes chosen bytes of a long into a byte array as lowercase hex ASCII, two characters per byte.
 */
package format;

public final class HexFormat {
    public static void writeHex(byte[] out, int offset, int startByte, int endByte, long value) {
        String digits = "0123456789abcdef";
        for (int index = startByte; index < endByte; index++) {
            // Index 0 is the most significant byte and is shifted by 56 bits. Index 7 is not
            // shifted, so value 0x1A with index 7 writes '1' and 'a'.
            int octet = (int) (value >>> ((7 - index) * 8)) & 0xff;
            out[offset++] = (byte) digits.charAt(octet >>> 4);
            out[offset++] = (byte) digits.charAt(octet & 0x0f);
        }
    }
}
