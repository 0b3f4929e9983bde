/*
 * Counts down once and then hides a player's on-screen controls.
 */
package app.welmetro.callbacks;

import android.app.Activity;
import android.os.CountDownTimer;

import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;

/**
 * Hides a player's controls when the time runs out: kind 0 the movie player, kind 1 the live
 * player.
 */
public final class HideTimer extends CountDownTimer {
    public final Activity activity;
    public final int kind;

    public HideTimer(Activity activity, long millis, int kind) {
        // The interval equals the whole time, so the timer finishes after millis and onTick has no
        // work.
        super(millis, millis);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // A finishing activity is skipped.
        if (activity.isFinishing()) {
            return;
        }
        // kind 0 casts to ExoPlayerActivity and kind 1 to ExoPlayerLiveActivity, so the kind must
        // match the activity passed; any other kind does nothing.
        switch (kind) {
            case 0:
                ((ExoPlayerActivity) activity).playerView.hideController();
                break;
            case 1:
                ((ExoPlayerLiveActivity) activity).playerView.hideController();
                break;
        }
    }
}
