/*
 * Holds two shared a4.f_2 instances, u and t, that differ only in their first argument.
 */
package o2;

import a4.f_2;

/** Loader error actions. */
public class m_2 {
    public static final f_2 u = new f_2(2, -9223372036854775807L);

    public static final f_2 t = new f_2(0, -9223372036854775807L);
}
