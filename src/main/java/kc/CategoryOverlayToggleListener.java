/*
 * Toggles an overlay view on click. Field c is an o1.q_2 whose b field is the overlay, and running
 * it hides the overlay. Field b is a shared one-element boolean array that blocks clicks while it
 * is true. A hidden overlay fades in from transparent over 200 ms.
 */
package kc;

import android.view.View;

public final class CategoryOverlayToggleListener implements View.OnClickListener {
    public final int a;
    public final Object b;
    public final Object c;

    public CategoryOverlayToggleListener(int a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void onClick(View view) {
        boolean[] fading = (boolean[]) this.b;
        o1.q_2 hideOverlay = (o1.q_2) this.c;
        View overlay = (View) hideOverlay.b;
        // While the flag is set, every click is ignored.
        if (fading[0]) {
            return;
        }
        if (overlay.getVisibility() == View.VISIBLE) {
            hideOverlay.run();
        } else {
            overlay.setAlpha(0f);
            overlay.setVisibility(View.VISIBLE);
            overlay.animate().alpha(1f).setDuration(200L).start();
        }
    }
}
