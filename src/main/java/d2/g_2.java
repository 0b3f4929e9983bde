/*
 * b increments released, a count starting at zero; a is a fresh Object.
 */
package d2;

public class g_2 {
    public final Object a = new Object();
    public int released;

    public void b() {
        this.released++;
    }
}
