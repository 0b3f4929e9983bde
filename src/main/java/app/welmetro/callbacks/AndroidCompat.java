/*
 * Static helpers over platform calls: one registers a broadcast receiver through an ActivityHost
 * with the not-exported flag and returns the Intent that call yields, one creates an
 * AudioFocusRequest.Builder for a given focus gain, and the rest only read constants.
 */
package app.welmetro.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;

import java.nio.file.FileVisitResult;
import java.nio.file.StandardOpenOption;

import androidx.nemosofts.ActivityHost;
import receivers.AppBroadcastReceiver;

public abstract class AndroidCompat {

    public static void noop() {
    }

    // Only reads the enum constant.
    public static void probeOpenOption() {
        StandardOpenOption tag = StandardOpenOption.CREATE;
    }

    // Only reads the enum constant.
    public static void probeFileVisitResult() {
        FileVisitResult tag = FileVisitResult.CONTINUE;
    }

    public static Intent registerReceiverCompat(ActivityHost host, AppBroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps away from this receiver.
        return host.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

}
