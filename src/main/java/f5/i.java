/*
 * An immutable holder: backendName, extras and priority are stored as fields a, b and c.
 */
package f5;

public class i {
    public final String a;
    public final byte[] b;
    public final c5.c_2 c;

    public i(String backendName, byte[] extras, c5.c_2 priority) {
        this.a = backendName;
        this.b = extras;
        this.c = priority;
    }
}
