/*
 * Single callback taking a group's index, the group and its supported track indices.
 */
package n2;

public interface n_2 {
    m6.u1_2 k(int groupIndex, l1.j1_2 group, int[] supportedTrackIndices);
}
