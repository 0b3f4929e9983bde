package app.player.controls;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {

    public final int mode;
    public final e7.b_2 target;

    public ToggleClickListener(e7.b_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Both modes call k with 0 when d is set and with 1 otherwise.
        switch (mode) {
            case 0:
                target.k(target.d ? 0.0F : 1.0F);
                break;
            default:
                target.k(target.d ? 0.0F : 1.0F);
                break;
        }
    }
}
