/*
 * Callback whose one method J receives a window index, a d0 and an h2.g_2.
 */
package k2;

public interface j0 {
    void J(int windowIndex, d0 loadData, h2.g_2 loadInfo);
}
