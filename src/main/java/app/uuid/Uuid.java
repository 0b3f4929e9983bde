/*
 * Immutable 128-bit identifier stored as two longs. It orders values as unsigned numbers, with the
 * high half compared first, and defines equality and hashing on both halves. toString builds the
 * dashed hex form in a 36-byte buffer. A shared UuidGenerator and the NIL constant are created
 * once in the static block.
 */
package app.uuid;

import java.io.Serializable;

import encoding.TextCharsets;
import format.HexFormat;

public final class Uuid implements Comparable<Uuid>, Serializable
{
    public static final UuidGenerator generator;
    public static final Uuid NIL;
    public final long mostSignificantBits;
    public final long leastSignificantBits;

    public Uuid(long mostSignificantBits, long leastSignificantBits) {
        this.mostSignificantBits = mostSignificantBits;
        this.leastSignificantBits = leastSignificantBits;
    }

    // Compares both halves as unsigned values
    @Override
    public int compareTo(final Uuid Uuid) {
        if (this.mostSignificantBits != Uuid.mostSignificantBits) {
            // XOR with Long.MIN_VALUE flips the sign bit, which turns signed order into unsigned
            // order. For example, 0x8000000000000000 becomes 0 and 1 becomes 0x8000000000000001,
            // which is negative, so the first ranks higher, as an unsigned compare requires. The
            // low half decides only when the high halves are equal.
            return Long.compare(this.mostSignificantBits ^ Long.MIN_VALUE, Uuid.mostSignificantBits ^ Long.MIN_VALUE);
        }
        return Long.compare(this.leastSignificantBits ^ Long.MIN_VALUE, Uuid.leastSignificantBits ^ Long.MIN_VALUE);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Uuid)) {
            return false;
        }
        final Uuid Uuid = (Uuid)o;
        return this.mostSignificantBits == Uuid.mostSignificantBits && this.leastSignificantBits == Uuid.leastSignificantBits;
    }

    @Override
    public int hashCode() {
        final long mostSigBitsLSB = this.mostSignificantBits ^ this.leastSignificantBits;
        // Both halves are folded into one long by XOR, then its upper 32 bits are folded into the
        // lower ones. Uuids that are equal under equals therefore always get equal hashes.
        return (int)(mostSigBitsLSB ^ mostSigBitsLSB >>> 32);
    }

    // Writes the 8-4-4-4-12 hex digit form, separated by '-'
    @Override
    public String toString() {
        final byte[] b = new byte[36];
        HexFormat.writeHex(b, 0, 0, 4, this.mostSignificantBits);
        // Byte 45 is the ASCII hyphen. The hex groups take 8, 4, 4, 4 and 12 characters, so the
        // hyphens sit at indexes 8, 13, 18 and 23 of the 36 bytes.
        b[8] = 45;
        HexFormat.writeHex(b, 9, 4, 6, this.mostSignificantBits);
        b[13] = 45;
        HexFormat.writeHex(b, 14, 6, 8, this.mostSignificantBits);
        b[18] = 45;
        HexFormat.writeHex(b, 19, 0, 2, this.leastSignificantBits);
        b[23] = 45;
        HexFormat.writeHex(b, 24, 2, 8, this.leastSignificantBits);
        final String res = new String(b, TextCharsets.DEFAULT);
        return res;
    }

    static {
        generator = new UuidGenerator();
        // NIL has both halves zero, which is the lowest value under the unsigned order of
        // compareTo.
        NIL = new Uuid(0L, 0L);
    }
}
