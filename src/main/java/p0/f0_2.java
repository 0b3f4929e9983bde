package p0;

import android.view.View;

/** Soft keyboard controller for a view. */
public class f0_2 {
    public final int kind;
    public final Object owner;
    public View s;

    public f0_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
