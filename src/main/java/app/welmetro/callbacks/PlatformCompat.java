/*
 * Static pass-through helpers: nearly every method forwards its arguments to one Android framework
 * or Java library call and returns the result unchanged. The calls cover LocaleList queries,
 * AudioTrack routing listeners and underrun counts, display HDR capabilities, MediaCodec crypto
 * patterns, and map or operator utilities. The two shutdown helpers are the exception, since each
 * stops an executor and waits in a loop until it terminates. The methods share no state, so the
 * order of calls between them does not matter.
 */
package app.welmetro.callbacks;

import android.content.Context;
import android.media.AudioRouting;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.security.NetworkSecurityPolicy;
import android.text.TextPaint;
import android.view.Display;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.function.UnaryOperator;

import model.StreamKey;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;

public abstract class PlatformCompat {

    public static boolean isAccessibilityImportant(AccessibilityNodeInfo node) {
        return node.isImportantForAccessibility();
    }

    public static boolean isInPipMode(ExoPlayerLiveActivity activity) {
        return activity.isInPictureInPictureMode();
    }

    public static int[] getSupportedHdrTypes(Display.HdrCapabilities caps) {
        return caps.getSupportedHdrTypes();
    }

    public static int hashLocales(LocaleList list) {
        return list.hashCode();
    }

    public static int getUnderrunCount(AudioTrack track) {
        return track.getUnderrunCount();
    }

    public static int getLocaleCount(LocaleList list) {
        return list.size();
    }

    public static Context getProtectedStorageContext(Context ctx) {
        return ctx.createDeviceProtectedStorageContext();
    }

    public static MediaCodec.CryptoInfo.Pattern newCryptoPattern() {
        // Both block counts start at 0; setPatternValues changes them, and setCryptoPattern
        // attaches the pattern to a CryptoInfo.
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public static LocaleList getTextLocales(TextPaint paint) {
        return paint.getTextLocales();
    }

    public static LocaleList castLocaleList(Object obj) {
        // Unchecked downcast: an object that is not a LocaleList throws ClassCastException here,
        // while null passes through as null.
        return (LocaleList) obj;
    }

    public static Display.HdrCapabilities getHdrCapabilities(Display display) {
        return display.getHdrCapabilities();
    }

    public static AccessibilityNodeInfo.AccessibilityAction getSetProgressAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS;
    }

    public static Object computeEnumIfAbsent(EnumMap map, PlayerSlot key, MultipleScreenFunction mapper) {
        // The mapper runs only when the key has no value or maps to null; otherwise the existing
        // value is returned and nothing new is created.
        return map.computeIfAbsent(key, mapper);
    }

    public static Object getOrDefaultValue(HashMap map, StreamKey key) {
        // A key with no mapping yields the boxed Integer 0 instead of null, but a key explicitly
        // mapped to null still returns null.
        return map.getOrDefault(key, 0);
    }

    public static Object applyUnary(UnaryOperator op, Object value) {
        return op.apply(value);
    }

    public static String localeListToString(LocaleList list) {
        return list.toString();
    }

    public static Locale.Category getDisplayCategory() {
        return Locale.Category.DISPLAY;
    }

    public static Locale getDisplayLocale() {
        // Asks for the locale used to display text, which can differ from the locale returned by
        // Locale.getDefault() for formatting.
        return Locale.getDefault(Locale.Category.DISPLAY);
    }

    public static Locale getLocaleAt(LocaleList list, int index) {
        return list.get(index);
    }

    public static Spliterator spliteratorOf(com.google.common.collect.ImmutableCollection coll) {
        // IMMUTABLE | NONNULL | ORDERED
        return Spliterators.spliterator(coll, 1296);
    }

    public static ConcurrentHashMap.KeySetView newConcurrentKeySet() {
        return ConcurrentHashMap.newKeySet();
    }

    public static UnaryOperator identityOperator() {
        return UnaryOperator.identity();
    }

    public static void removeRoutingListener(AudioTrack track, AudioRouting.OnRoutingChangedListener listener) {
        track.removeOnRoutingChangedListener(listener);
    }

    public static void addRoutingListener(AudioTrack track, AudioRouting.OnRoutingChangedListener listener, Handler handler) {
        track.addOnRoutingChangedListener(listener, handler);
    }

    public static void setPatternValues(MediaCodec.CryptoInfo.Pattern pattern, int a, int b) {
        pattern.set(a, b);
    }

    public static void setCryptoPattern(MediaCodec.CryptoInfo crypto, MediaCodec.CryptoInfo.Pattern pattern) {
        crypto.setPattern(pattern);
    }

    // Shuts the executor down and blocks until it has terminated; an interrupt is re-asserted afterwards.
    public static void shutdownAndAwait(r6.b0_2 exec) {
        ExecutorService svc = exec.q;
        // Returns without any shutdown when running above API 23 and the argument is the common
        // ForkJoinPool, which is not meant to be shut down.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && exec == ForkJoinPool.commonPool()) return;

        boolean done = svc.isTerminated();
        // An executor that has already terminated needs neither a shutdown nor a wait.
        if (done) return;

        exec.shutdown();
        boolean interrupted = false;
        for (;;) {
            try {
                // Waits in one-day slices, and the loop exits only once termination is confirmed,
                // so the call can block indefinitely on a task that never ends.
                if (svc.awaitTermination(1L, TimeUnit.DAYS)) break;
            } catch (InterruptedException e) {
                if (!interrupted) {
                    // Only the first interrupt escalates to shutdownNow; later interrupts are
                    // absorbed and the wait continues until termination.
                    exec.shutdownNow();
                    interrupted = true;
                }
            }
        }
        // Throwing InterruptedException cleared the thread's interrupt flag, so it is set again
        // here for the caller to see.
        if (interrupted) Thread.currentThread().interrupt();
    }

    // Shuts the executor down and blocks until it has terminated; an interrupt is re-asserted afterwards.
    public static void shutdownAndAwaitOther(r6.e0_2 exec) {
        ExecutorService svc = exec.q;
        // Same sequence as shutdownAndAwait, applied to the other executor type: the common-pool
        // check, the terminated check, shutdown, then a looped wait with a single shutdownNow on
        // the first interrupt.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && exec == ForkJoinPool.commonPool()) return;

        boolean done = svc.isTerminated();
        if (done) return;

        exec.shutdown();
        boolean interrupted = false;
        for (;;) {
            try {
                if (svc.awaitTermination(1L, TimeUnit.DAYS)) break;
            } catch (InterruptedException e) {
                if (!interrupted) {
                    exec.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) Thread.currentThread().interrupt();
    }

    public static boolean isLocaleListEmpty(LocaleList list) {
        return list.isEmpty();
    }

    public static boolean isCleartextPermitted(NetworkSecurityPolicy policy, String host) {
        // The answer is given per host, so one policy can allow cleartext for one host and refuse
        // it for another.
        return policy.isCleartextTrafficPermitted(host);
    }
}
