package h;

import android.content.Context;

/** The delegate whose context registers TaskController's receiver. */
public class ReceiverHost {
    public Context A;

    public ReceiverHost(Context context) {
        this.A = context;
    }
}
