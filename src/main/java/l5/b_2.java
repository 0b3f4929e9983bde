/*
 * Single-method interface f0 that takes an f5.i, an attempt number and a force flag.
 */
package l5;

public interface b_2 {
    void f0(f5.i context, int attempt, boolean force);
}
