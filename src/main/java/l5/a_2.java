/*
 * Immutable holder of an n5.f_2 in d and a b_2 in a.
 */
package l5;

public class a_2 {
    public final n5.f_2 d;
    public final b_2 a;

    public a_2(n5.f_2 store, b_2 scheduler) {
        this.d = store;
        this.a = scheduler;
    }
}
