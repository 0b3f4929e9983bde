/*
 * An UnsupportedOperationException thrown without a message, whatever kind is passed.
 */
package ae;

public class h_2 extends UnsupportedOperationException {
    public h_2(int kind) {
        super();
    }
}
