/*
 * Runnable whose behaviour the int a picks, with b and c as case-specific arguments cast at run
 * time; a mismatched pairing fails with ClassCastException.
 */
package o1;

import android.view.View;

import app.media.util.TaskController;

/** The app's multi-case runnable: 13 fades the category overlay out, 14 hides it unless fading, 15 posts a task result. */
public final class q_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public q_2(int a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 13: {
                View overlay = (View) this.b;
                boolean[] fading = (boolean[]) this.c;
                // The shared one-element boolean array marks a fade in progress, so posts made
                // while fading, or when the overlay is already hidden, do nothing.
                if (fading[0] || overlay.getVisibility() != View.VISIBLE) {
                    return;
                }
                fading[0] = true;
                // After the 200 ms fade the view becomes GONE and its alpha returns to 1, so the
                // next show is fully opaque; the flag clears only then.
                overlay.animate().alpha(0f).setDuration(200L).withEndAction(() -> {
                    overlay.setVisibility(View.GONE);
                    overlay.setAlpha(1f);
                    fading[0] = false;
                });
                return;
            }
            case 14: {
                if (!((boolean[]) this.b)[0]) {
                    ((Runnable) this.c).run();
                }
                return;
            }
            // Any value other than 13 or 14 takes this branch, not only 15.
            default: {
                ((TaskController) this.b).onPostExecute(this.c);
            }
        }
    }
}
