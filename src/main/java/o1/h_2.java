/*
 * Callback interface with one no-argument method, e.
 */
package o1;

public interface h_2 {
    void e();
}
