/*
 * Runnable that animates the rotation of an ImageView back to zero degrees over 300 milliseconds.
 */
package app.ui.actions;

import android.widget.ImageView;

public final class RotateRunnable implements Runnable {

    public final ImageView imageView;

    /**
     * The mode is set at construction and switched on in run(). Every case, 0 to 11 and the
     * default, starts the same animation.
     */
    public final int mode;

    public RotateRunnable(ImageView imageView, int i) {
        this.mode = i;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // A ViewPropertyAnimator starts by itself without a start() call. It animates from
                // the current angle, so a view at 180 degrees turns back 180 degrees in 300 ms. A
                // view already at 0 shows no movement.
                this.imageView.animate().rotation(0.0f).setDuration(300);
                return;
            case 1:
                this.imageView.animate().rotation(0.0f).setDuration(300);
                return;
            case 2:
                this.imageView.animate().rotation(0.0f).setDuration(300);
                return;
            case 3:
                this.imageView.animate().rotation(0.0f).setDuration(300);
                return;
            case 4:
                this.imageView.animate().rotation(0.0f).setDuration(300);
                return;
            case 5:
                this.imageView.animate().rotation(0.0f).setDuration(300);
                return;
            case 6:
                this.imageView.animate().rotation(0.0f).setDuration(300);
                return;
            case 7:
                this.imageView.animate().rotation(0.0f).setDuration(300);
                return;
            case 8:
                this.imageView.animate().rotation(0.0f).setDuration(300);
                return;
            case 9:
                this.imageView.animate().rotation(0.0f).setDuration(300);
                return;
            case 10:
                this.imageView.animate().rotation(0.0f).setDuration(300);
                return;
            case 11:
                this.imageView.animate().rotation(0.0f).setDuration(300);
                return;
            default:
                this.imageView.animate().rotation(0.0f).setDuration(300);
                return;
        }
    }
}
