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
    private static LoudnessEnhancer boostEnhancer;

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
        followEnhancer(loudnessEnhancer);
        int steps = fullStep ? MAX_BOOST_STEPS : 1;
        boostSteps = Math.max(0, Math.min(MAX_BOOST_STEPS, boostSteps + (up ? steps : -steps)));
        loudnessEnhancer.setTargetGain(boostSteps * BOOST_STEP_MB);
        loudnessEnhancer.setEnabled(boostSteps > 0);
        showVolume(playerView, volume + boostSteps);
    }

    /** Lowers an active boost first, else moves the music stream one step. */
    public static void changeVolume(Context context, AudioManager audioManager, CustomPlayerView playerView, LoudnessEnhancer loudnessEnhancer, boolean up, int oldVolume) {
        followEnhancer(loudnessEnhancer);
        if (!up && boostSteps > 0) {
            boostSteps--;
            loudnessEnhancer.setTargetGain(boostSteps * BOOST_STEP_MB);
            loudnessEnhancer.setEnabled(boostSteps > 0);
            showVolume(playerView, oldVolume + boostSteps);
            return;
        }
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, up ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
        showVolume(playerView, getVolume(context, false, audioManager));
    }

    /** A player's new enhancer starts without boost, so the count starts again with it. */
    private static void followEnhancer(LoudnessEnhancer loudnessEnhancer) {
        if (loudnessEnhancer != boostEnhancer) {
            boostEnhancer = loudnessEnhancer;
            boostSteps = 0;
        }
    }

    private static void showVolume(CustomPlayerView playerView, int volume) {
        if (playerView != null) {
            playerView.zoomText.setText(String.format(Locale.getDefault(), "%d", volume));
        }
    }
}
