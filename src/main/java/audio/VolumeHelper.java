package audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;

import java.util.Locale;

import lantevik.welmetro.utils.player.CustomPlayerView;

/** The players' volume keys: the music stream's volume, then a loudness boost past its maximum. */
public final class VolumeHelper {

    private static final int BOOST_STEP_MB = 200;
    private static final int MAX_BOOST_STEPS = 10;
    private static int boostSteps;

    private VolumeHelper() {
    }

    public static int getVolume(Context context, boolean max, AudioManager audioManager) {
        return max ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** Raises or lowers the boost above the maximum volume; a long press goes all the way. */
    public static void boostVolume(CustomPlayerView playerView, LoudnessEnhancer loudnessEnhancer, boolean up, boolean fullStep, int volume) {
        if (loudnessEnhancer == null) {
            showVolume(playerView, volume);
            return;
        }
        int steps = fullStep ? MAX_BOOST_STEPS : 1;
        boostSteps = Math.max(0, Math.min(MAX_BOOST_STEPS, boostSteps + (up ? steps : -steps)));
        loudnessEnhancer.setTargetGain(boostSteps * BOOST_STEP_MB);
        loudnessEnhancer.setEnabled(boostSteps > 0);
        showVolume(playerView, volume + boostSteps);
    }

    /** Lowers an active boost first, else moves the music stream one step. */
    public static void changeVolume(Context context, AudioManager audioManager, CustomPlayerView playerView, boolean up, int oldVolume) {
        if (!up && boostSteps > 0) {
            boostSteps--;
            showVolume(playerView, oldVolume + boostSteps);
            return;
        }
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, up ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
        showVolume(playerView, getVolume(context, false, audioManager));
    }

    private static void showVolume(CustomPlayerView playerView, int volume) {
        if (playerView != null) {
            playerView.zoomText.setText(String.format(Locale.getDefault(), "%d", volume));
        }
    }
}
