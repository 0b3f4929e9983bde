/*
 * Click listener that calls fade on a FadeViewHelper, with 0 when the helper reports isVisible and
 * with 1 otherwise.
 */
package app.player.controls;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {

    /**
     * Only picks a switch branch; in this code the root view passes 0 and the container passes 1.
     */
    public final int mode;
    public final e7.FadeViewHelper target;

    public ToggleClickListener(e7.FadeViewHelper target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Both modes call fade with 0 when isVisible is set and with 1 otherwise.
        switch (mode) {
            case 0:
                target.fade(target.isVisible ? 0.0F : 1.0F);
                break;
            default:
                target.fade(target.isVisible ? 0.0F : 1.0F);
                break;
        }
    }
}
