/*
 * j numbers each new f_2 by pre-incrementing count, so the first gets 1.
 */
package app.solver;

public class c_2 {
    public boolean b;
    public int count;

    public f_2 j(int strength) {
        f_2 variable = new f_2(strength);
        variable.r = ++this.count;
        return variable;
    }
}
