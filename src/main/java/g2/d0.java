/*
 * Parses the start of a Range header such as "npt=10.5-20" into milliseconds.
 */
package g2;

public class d0 {
    /**
     * The shared instance for a start of zero.
     */
    public static final d0 c = new d0(0L);
    public final long a;

    public d0(long startMs) {
        this.a = startMs;
    }

    public static d0 a(String header) {
        String value = header.substring(header.indexOf('=') + 1);
        int dash = value.indexOf('-');
        String start = dash < 0 ? value : value.substring(0, dash);
        // An empty start or "now" reuses c; "npt=10.5-" gives 10500.
        return start.isEmpty() || start.equals("now") ? c : new d0((long) (Double.parseDouble(start) * 1000));
    }
}
