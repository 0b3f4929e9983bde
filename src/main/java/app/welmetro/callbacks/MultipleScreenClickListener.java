/*
 * Click listener that turns a fixed integer mode into one slot action on a MultipleScreenActivity,
 * so one class can serve several buttons.
 */
package app.welmetro.callbacks;

import android.view.View;

import lantevik.welmetro.activity.MultipleScreenActivity;

public final class MultipleScreenClickListener implements View.OnClickListener {

    public final int mode;
    public final MultipleScreenActivity activity;

    public MultipleScreenClickListener(MultipleScreenActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Modes 0 to 2 select slots TWO to FOUR, and modes 3 to 6 close slots ONE to FOUR; any
        // other mode, including negatives or 7 and above, falls to the default and selects slot
        // ONE.
        switch (mode) {
            case 0:
                activity.selectSlot(PlayerSlot.TWO);
                break;
            case 1:
                activity.selectSlot(PlayerSlot.THREE);
                break;
            case 2:
                activity.selectSlot(PlayerSlot.FOUR);
                break;
            case 3:
                activity.closeSlot(PlayerSlot.ONE);
                break;
            case 4:
                activity.closeSlot(PlayerSlot.TWO);
                break;
            case 5:
                activity.closeSlot(PlayerSlot.THREE);
                break;
            case 6:
                activity.closeSlot(PlayerSlot.FOUR);
                break;
            default:
                activity.selectSlot(PlayerSlot.ONE);
                break;
        }
    }
}
