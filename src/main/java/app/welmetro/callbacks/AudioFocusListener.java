/*
 * Handles audio focus changes for one of two targets, picked by mode. Mode 0 pauses a
 * RadioActivity's player on any full or transient loss. Any other mode treats the target as a c_2.
 * It posts message 33 to that target's player handler with arg1 1 on gain, -1 on loss and 0 on
 * transient loss, and calls b with 2, 1, 3 or 4 depending on the change type.
 */
package app.welmetro.callbacks;

import android.media.AudioManager;

import l1.e_2;
import m1.c_2;
import lantevik.welmetro.activity.RadioActivity;
import o1.e0_2;
import o1.f0_2;
import u1.d0;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    /**
     * 0 means the target is a RadioActivity and any other value means a c_2; a mismatched target
     * makes the cast throw ClassCastException.
     */
    private final int mode;
    private final Object target;

    public AudioFocusListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

        switch (mode) {
            case 0:
                RadioActivity activity = (RadioActivity) target;

                // Ducking and regaining focus are ignored in this branch, so this listener never
                // resumes the radio.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    // Errors from isPlaying or pausePlayback are swallowed so the focus callback
                    // itself never throws.
                    try {
                        if (activity.player.isPlaying()) {
                            activity.pausePlayback();
                        }
                    } catch (Exception ignored) {
                    }
                }
                break;
            default:
                c_2 focusManager = (c_2) target;
                // Focus changes are forwarded to the player's handler as message 33
                if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
                        && focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    if (focusChange != AudioManager.AUDIOFOCUS_LOSS) {
                        if (focusChange != AudioManager.AUDIOFOCUS_GAIN) {
                            // Unrecognised change types are only passed to s with this text and
                            // tag; no state changes.
                            io.ktor.network.sockets.b_2.s(focusChange, "Unknown focus change type: ", "AudioFocusManager");
                        } else {
                            focusManager.b(2);
                            d0 player = focusManager.c;
                            if (player != null) {
                                f0_2 handler = player.x;
                                e0_2 message = f0_2.b();
                                message.a = handler.a.obtainMessage(33, 1, 0);
                                message.b();
                            }
                        }
                    } else {
                        d0 player = focusManager.c;
                        if (player != null) {
                            f0_2 handler = player.x;
                            e0_2 message = f0_2.b();
                            message.a = handler.a.obtainMessage(33, -1, 0);
                            message.b();
                        }
                        focusManager.a();
                        focusManager.b(1);
                    }
                } else {
                    // Reached for ducking and transient loss. A transient loss always sends arg1 0
                    // and calls b(3). Ducking does the same only when d is non-null with a equal
                    // to 1; otherwise it calls b(4) and returns without messaging the player.
                    if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        e_2 attributes = focusManager.d;
                        if (attributes == null || attributes.a != 1) {
                            focusManager.b(4);
                            return;
                        }
                    }
                    d0 player = focusManager.c;
                    if (player != null) {
                        f0_2 handler = player.x;
                        e0_2 message = f0_2.b();
                        message.a = handler.a.obtainMessage(33, 0, 0);
                        message.b();
                    }
                    focusManager.b(3);
                }
                break;
        }

    }

}
