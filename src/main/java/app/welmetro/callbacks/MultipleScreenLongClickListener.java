/*
 * Long-click listener that routes a fixed mode to MultipleScreenActivity.onSlotLongClick, passing
 * the slot along with that slot's player, progress, image and overlay fields and its two view ids.
 */
package app.welmetro.callbacks;

import android.view.View;

import com.overcast.player.R;

import lantevik.welmetro.activity.MultipleScreenActivity;

public final class MultipleScreenLongClickListener implements View.OnLongClickListener {

    public final int mode;
    public final MultipleScreenActivity activity;

    public MultipleScreenLongClickListener(MultipleScreenActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Mode 0 maps to ONE, 1 to TWO and 2 to THREE, and every other value maps to FOUR, so no
        // mode is left unhandled.
        switch (mode) {
            case 0:
                activity.onSlotLongClick(PlayerSlot.ONE, activity.playerOne, activity.progressOne,
                        activity.imageOne, R.id.vw_player_one, R.id.player_one, activity.overlayOne);
                // Returning true marks the long press as consumed, so Android does not also
                // deliver a click for the same press.
                return true;

            case 1:
                activity.onSlotLongClick(PlayerSlot.TWO, activity.playerTwo, activity.progressTwo,
                        activity.imageTwo, R.id.vw_player_tow, R.id.player_tow, activity.overlayTwo);
                return true;

            case 2:
                activity.onSlotLongClick(PlayerSlot.THREE, activity.playerThree, activity.progressThree,
                        activity.imageThree, R.id.vw_player_three, R.id.player_three, activity.overlayThree);
                return true;

            default:
                activity.onSlotLongClick(PlayerSlot.FOUR, activity.playerFour, activity.progressFour,
                        activity.imageFour, R.id.vw_player_four, R.id.player_four, activity.overlayFour);
                return true;
        }
    }
}
