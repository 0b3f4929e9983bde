/*
 * Groups three public, mutable references: an i0_2, a j_2 and an m_2.
 */
package app.media;

public class c1_2 {
    public i0_2 g;
    public j_2 i;
    public m_2 k;
}
