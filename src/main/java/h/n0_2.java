package h;

import android.view.Window;

/** A toolbar action bar menu callback; q.b is the window callback. */
public class n0_2 {
    public final Bar q;

    public n0_2(Bar q) {
        this.q = q;
    }

    /** The action bar and its window callback. */
    public static final class Bar {
        public Window.Callback b;
    }
}
