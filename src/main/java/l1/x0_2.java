/*
 * Listener with two callbacks: B receives a timeline and a reason, and i receives a reason and an
 * i0_2.
 */
package l1;

public interface x0_2 {
    void B(Object timeline, int reason);

    void i(int reason, i0_2 mediaItem);
}
