/*
 * Holds a boolean and an int, and on accept casts the target to k2_2 and calls its D method with
 * the int first.
 */
package app.media;

public final class BooleanIntConsumer implements o1.i {
    public final boolean flag;
    public final int index;

    public BooleanIntConsumer(boolean flag, int index) {
        this.flag = flag;
        this.index = index;
    }

    @Override
    public final void accept(Object object) {
        k2_2 k2 = (k2_2) object;
        int index = this.index;
        boolean flag = this.flag;
        k2.D(index, flag);
    }
}
