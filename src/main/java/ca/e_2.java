/*
 * Collects six values and, in j, passes them in field order to the f5.h_2 constructor.
 */
package ca;

import java.util.Map;

public class e_2 {
    public String q;
    public Integer r_2;
    public f5.l_2 s;
    public long t;
    public long u;
    public Map v;

    public f5.h_2 j() {
        return new f5.h_2(this.q, this.r_2, this.s, this.t, this.u, this.v);
    }
}
