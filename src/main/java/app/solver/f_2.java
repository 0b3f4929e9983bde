/*
 * Holds a list of LinearRow objects without duplicates: a appends a row only if no equal row is
 * present, and b removes one. toString prints "v" plus r, giving "v-1" before r is set.
 */
package app.solver;

import java.util.ArrayList;

public class f_2 {
    public int r = -1;
    public int s = -1;
    public int A;
    public int B;
    public float u;
    public boolean v;
    public final ArrayList<LinearRow> rows = new ArrayList<>();

    public f_2(int type) {
        this.B = type;
    }

    public final void a(LinearRow row) {
        if (!this.rows.contains(row)) {
            this.rows.add(row);
        }
    }

    public final void b(LinearRow row) {
        this.rows.remove(row);
    }

    @Override
    public String toString() {
        return "v" + this.r;
    }
}
