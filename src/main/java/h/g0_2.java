package h;

import android.content.Context;

/** The delegate whose context registers TaskController's receiver. */
public class g0_2 {
    public Context A;

    public g0_2(Context context) {
        this.A = context;
    }
}
