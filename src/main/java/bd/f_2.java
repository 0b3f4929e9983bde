/*
 * Throws if count items starting at offset do not fit within size.
 */
package bd;

/** Range checks. */
public final class f_2 {
    public static void a(long size, long offset, long count) {
        // The OR is negative when either offset or count is negative. Comparing size - offset with
        // count avoids the overflow that offset + count could reach. For example, size 10, offset
        // 8, count 3 fails because 2 < 3.
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " count=" + count);
        }
    }
}
