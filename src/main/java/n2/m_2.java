/*
 * Holds a track's group index, group, track index, k_2 value and support value, each fixed at
 * construction.
 */
package n2;

public class m_2 {
    public final int a;
    public final l1.j1_2 b;
    public final int c;
    public final k_2 d;
    public final int e;

    public m_2(int groupIndex, l1.j1_2 group, int trackIndex, k_2 parameters, int support, String args, String extra) {
        this.a = groupIndex;
        this.b = group;
        this.c = trackIndex;
        this.d = parameters;
        this.e = support;
    }
}
