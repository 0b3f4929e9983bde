/*
 * Pauses the radio player held by RadioActivity in reaction to broadcasts. With kind 0 it reads
 * the telephony state extra and stops playback only while a call is ringing or off-hook. With any
 * other kind it calls the activity's pausePlayback whenever something is playing. Exceptions in
 * either branch are caught, so a broadcast never propagates an error out of onReceive.
 */
package app.welmetro.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import lantevik.welmetro.activity.RadioActivity;

public final class CallStateReceiver extends BroadcastReceiver {
    public final int kind;
    public final RadioActivity activity;

    public CallStateReceiver(RadioActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
                // The state may be null when the broadcast carries no state extra. If the player
                // is playing, equals then throws, the catch below absorbs it, and playback keeps
                // running.
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                try {
                    // stop playback when a call comes in or is answered
                    if (activity.player.isPlaying() && (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK) || state.equals(TelephonyManager.EXTRA_STATE_RINGING))) {
                        // Clears play-when-ready rather than stopping the player, so the position
                        // is kept.
                        activity.player.setPlayWhenReady(false);
                    }
                } catch (Exception ex) {
                    // playback state left as it is
                }
                break;

            default:
                try {
                    // This branch has no state check: any broadcast reaching it pauses a playing
                    // player.
                    if (activity.player.isPlaying()) {
                        activity.pausePlayback();
                    }
                } catch (Exception ex) {
                    // playback state left as it is
                }
                break;
        }
    }
}
