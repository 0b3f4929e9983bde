/*
 * Returns the given SDP text unchanged.
 */
package g2;

public final class h0_2 {
    public static String a(String sdp) {
        return sdp;
    }
}
