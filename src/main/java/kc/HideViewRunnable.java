/*
 * Runnable that sets the view held in field b to GONE, so the view also leaves the layout.
 */
package kc;

import android.view.View;

public final class HideViewRunnable implements Runnable {
    public final int a;
    public final Object b;

    public HideViewRunnable(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        ((View) this.b).setVisibility(View.GONE);
    }
}
