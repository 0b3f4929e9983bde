/*
 * Bundles many small deferred actions into one Runnable: the constructor stores an integer type
 * code and a target object, and run() switches on the code, casts the target to the class that
 * code expects and performs one action on it. The actions range from focusing or laying out views
 * and dismissing activity dialogs to player, surface, audio and spring-animation frame work.
 * Instances share no state with each other; everything they change lives in the target, so each
 * code must be paired with a target of the matching class or run() throws ClassCastException.
 * Codes outside 0–28 fall through to the CustomPlayerView error reset.
 */
package app.welmetro.callbacks;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Choreographer;
import android.view.Surface;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.novage.p2pml.P2PMediaLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import lantevik.welmetro.activity.RadioActivity;
import lantevik.welmetro.utils.player.CustomPlayerView;
import paging.PagingController;
import app.util.AppUtils;

public final class CallbackRunnable implements Runnable {

    /**
     * Selects the branch of run(); 0–28 have their own cases and every other value runs the
     * default CustomPlayerView branch.
     */
    public final int type;
    /**
     * Its class depends on type, and run() casts it without checking first.
     */
    public final Object target;

    public CallbackRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Fixes the code at 20 and keeps the owner as the target; the int argument is not stored.
     */
    public CallbackRunnable(u1.d0 owner, int i) {
        type = 20;
        target = owner;
    }

    /**
     * Fixes the code at 21 and keeps only the message as the target; the owner argument is not
     * stored.
     */
    public CallbackRunnable(u1.d0 owner, u1.x0_2 message) {
        type = 21;
        target = message;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                ((LinearLayout) target).requestFocus();
                break;
            case 1:
                RadioActivity activity = (RadioActivity) target;
                new RadioLoadTask(activity, 0).execute();
                break;
            // Codes 2 through 9 do the same thing for different activity classes: the dialog is
            // dismissed only while the activity is not finishing, so a callback that fires after
            // finish() does nothing.
            case 2:
                Activity BlackPantherActivity = (lantevik.welmetro.activity.ui.BlackPantherActivity) target;
                if (!BlackPantherActivity.isFinishing())
                    AppUtils.dismissActivityDialog(BlackPantherActivity);
                break;
            case 3:
                Activity GlossyActivity = (lantevik.welmetro.activity.ui.GlossyActivity) target;
                if (!GlossyActivity.isFinishing())
                    AppUtils.dismissActivityDialog(GlossyActivity);
                break;
            case 4:
                Activity HalloweenActivity = (lantevik.welmetro.activity.ui.HalloweenActivity) target;
                if (!HalloweenActivity.isFinishing())
                    AppUtils.dismissActivityDialog(HalloweenActivity);
                break;
            case 5:
                Activity OneUIActivity = (lantevik.welmetro.activity.ui.OneUIActivity) target;
                if (!OneUIActivity.isFinishing())
                    AppUtils.dismissActivityDialog(OneUIActivity);
                break;
            case 6:
                Activity PlayBoxActivity = (lantevik.welmetro.activity.ui.PlayBoxActivity) target;
                if (!PlayBoxActivity.isFinishing())
                    AppUtils.dismissActivityDialog(PlayBoxActivity);
                break;
            case 7:
                Activity RamadanActivity = (lantevik.welmetro.activity.ui.RamadanActivity) target;
                if (!RamadanActivity.isFinishing())
                    AppUtils.dismissActivityDialog(RamadanActivity);
                break;
            case 8:
                Activity SportsActivity = (lantevik.welmetro.activity.ui.SportsActivity) target;
                if (!SportsActivity.isFinishing())
                    AppUtils.dismissActivityDialog(SportsActivity);
                break;
            case 9:
                Activity VUIActivity = (lantevik.welmetro.activity.ui.VUIActivity) target;
                if (!VUIActivity.isFinishing())
                    AppUtils.dismissActivityDialog(VUIActivity);
                break;
            case 10:
                m1.b_2 listenerTask = (m1.b_2) target;
                if (listenerTask.c.q) {
                    listenerTask.a.q.x1(3, false);
                }
                break;
            case 11:
                c4.h_2 source = (c4.h_2) target;
                androidx.media3.decoder.mpegh.a_2 task = new androidx.media3.decoder.mpegh.a_2(21, source);
                ((n5.f_2) source.u).i(task);
                break;
            case 12:
                o1.s_2 networkTask = (o1.s_2) target;
                // The meter holder comes from a.get() and may be null, in which case this code
                // does nothing at all.
                o2.e_2 meterHolder = (o2.e_2) networkTask.a.get();
                if (meterHolder != null) {
                    int i = networkTask.c.b();
                    o2.f_2 meter = meterHolder.a;
                    // Every read and write of the meter's fields below happens under the meter's
                    // own lock, so the check and the reset form one step with respect to other
                    // code that synchronizes on it.
                    synchronized (meter) {
                        int i2 = meter.n;
                        // Leaves unchanged when the stored n is nonzero while e is false, or when
                        // n already equals the new i and o is set; for example n = 2 with e false
                        // skips every update, while n = 0 proceeds unless i is also 0 and o
                        // already exists.
                        if ((i2 != 0 && !meter.e) || (i2 == i && meter.o != null)) {
                            break;
                        }

                        meter.n = i;
                        // Values 0, 1 and 8 are still stored in n but skip the recomputation and
                        // reset below.
                        if (i != 1 && i != 0 && i != 8) {
                            // o is computed once, lazily, from a country code: the telephony
                            // network country ISO when the service exists and returns a non-empty
                            // value, otherwise the default locale's country.
                            if (meter.o == null) {
                                Context context = meter.a;
                                String country;
                                if (context != null) {
                                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                    country = telephonyManager != null ? telephonyManager.getNetworkCountryIso() : "";
                                    if (TextUtils.isEmpty(country)) {
                                        country = Locale.getDefault().getCountry();
                                    }
                                } else {
                                    country = Locale.getDefault().getCountry();
                                }
                                meter.o = y4.a_2.g0(country);
                            }
                            meter.l = meter.d(i);
                            meter.d.getClass();
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            // Milliseconds since the reference time h, narrowed to int for e;
                            // forced to 0 when g is not positive, then passed to e with the
                            // accumulated i and the newly computed l before anything is reset.
                            long j = elapsedRealtime - meter.h;
                            if (meter.g <= 0) {
                                j = 0;
                            }
                            meter.e((int) j, meter.i, meter.l);
                            // Restarts measurement from now: h becomes the new reference time, the
                            // three counters go to zero and the sliding window is emptied with c
                            // back to -1 and d and e to 0.
                            meter.h = elapsedRealtime;
                            meter.i = 0L;
                            meter.k = 0L;
                            meter.j = 0L;
                            o2.r slidingWindow = meter.f;
                            slidingWindow.a.clear();
                            slidingWindow.c = -1;
                            slidingWindow.d = 0;
                            slidingWindow.e = 0;
                        }
                    }
                }
                break;
            case 13:
                ((q2.d_2) target).h.y();
                break;
            case 14:
                ((q2.s_2) target).m--;
                break;
            case 15:
                q2.VsyncSampler frameCallback = (q2.VsyncSampler) target;
                frameCallback.a.postVsyncCallback(frameCallback);
                break;
            case 16:
                // The listener's owner is cast to PagingController, and loadRequested is set
                // before loadData() so the flag is already true while loading runs.
                PagingController pageLoader = (PagingController) ((InfiniteScrollListener) target).owner;
                pageLoader.loadRequested = Boolean.TRUE;
                pageLoader.loadData();
                break;
            case 17:
                r2.k_2 surfaceOwner = (r2.k_2) target;
                // Each listener's q.t1 is called with null before the SurfaceTexture and Surface
                // are released; when x is already null the listeners are not called.
                Surface surface = surfaceOwner.x;
                if (surface != null) {
                    // CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed
                    // during this loop cause no ConcurrentModificationException.
                    Iterator it = ((CopyOnWriteArrayList) surfaceOwner.q).iterator();
                    while (it.hasNext()) {
                        u1.s_2 surfaceListener = (u1.s_2) it.next();
                        surfaceListener.q.t1(null);
                    }
                }
                SurfaceTexture surfaceTexture = surfaceOwner.w;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Both fields are cleared after release, so running this again finds nulls and
                // releases nothing twice.
                surfaceOwner.w = null;
                surfaceOwner.x = null;
                break;
            case 18:
                View view = (View) target;
                // Shifts the view one full width to the left of its laid-out position, e.g. a 300
                // px wide view gets translationX -300; before layout getWidth() is 0 and the view
                // does not move.
                view.setTranslationX(-view.getWidth());
                break;
            case 19:
                u1.w_2 player = (u1.w_2) target;
                hd.n_2 sessionState = player.D;
                // generateAudioSessionId returns -1 on failure, and that case is stored as 0
                // instead.
                int audioSessionId = m1.f_2.y(player.f).generateAudioSessionId();
                Integer sessionId = audioSessionId == -1 ? 0 : audioSessionId;
                sessionState.f = sessionId;
                o1.f0_2 handlerWrapper = (o1.f0_2) sessionState.c;
                o1.b_2 notifyTask = new o1.b_2(sessionState, sessionId, 0);
                // The notification task is posted only while the looper thread behind
                // handlerWrapper.a is alive; otherwise the new id stays stored in f without being
                // posted.
                if (handlerWrapper.a.getLooper().getThread().isAlive())
                    handlerWrapper.c(notifyTask);
                break;
            case 20:
                v1.d_2 analytics = ((u1.d0) target).M;
                analytics.W(analytics.R(), 1034, new v1.b_2(10));
                break;
            case 21:
                u1.x0_2 message = (u1.x0_2) target;
                try {
                    synchronized(message) {
                    }
                    try {
                        message.a.handleMessage(message.c, message.d);
                        return;
                    } finally {
                        // The finally block runs a(true) whether or not handleMessage throws, so
                        // the message is marked even when delivery fails.
                        message.a(true);
                    }
                } catch (u1.l_2 error) {
                    // Only u1.l_2 is caught here, logged and passed to a2.m_2.i; runtime
                    // exceptions of other types propagate out of run().
                    o1.a_2.d("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", error);
                    a2.m_2.i(error);
                    return;
                }
            case 22:
                v1.d_2 analyticsCollector = (v1.d_2) target;
                analyticsCollector.W(analyticsCollector.R(), 1028, new v1.b_2(24));
                analyticsCollector.v.d();
                break;
            case 23:
                v5.d_2.a((v5.d_2) target);
                break;
            case 24:
                P2PMediaLoader stop = (P2PMediaLoader) target;
                try {
                    // Any Throwable from stop() is logged at debug level and swallowed, so the
                    // caller never sees a failure.
                    stop.stop();
                } catch (Throwable e) {
                    Log.d("P2PController", "stop: " + e.getMessage());
                }
                break;
            case 25:
                // Runs one animation frame: the handler is reached through target.c.r, and every
                // registered animation in its list b is advanced to the current uptime.
                w0.c_2 animationHandler = (w0.c_2) ((w0.c_2) target).c.r;
                long jUptimeMillis = SystemClock.uptimeMillis();
                ArrayList arrayList = animationHandler.b;
                long jUptimeMillis2 = SystemClock.uptimeMillis();
                // An indexed loop is used because finished animations are set to null in place
                // rather than removed, which keeps indices stable during the pass.
                for (int i3 = 0; i3 < arrayList.size(); i3++) {
                    w0.f_2 animation = (w0.f_2) arrayList.get(i3);
                    if (animation != null) {
                        u.j_2 startDelays = animationHandler.a;
                        Long l = (Long) startDelays.get(animation);
                        // An animation with a start-delay entry is skipped while that time is at
                        // or after now; once it has passed, the entry is removed and the animation
                        // runs this frame.
                        if (l != null) {
                            if (l.longValue() >= jUptimeMillis2) {
                                continue;
                            } else {
                                startDelays.remove(animation);
                            }
                        }
                        long j2 = animation.f;
                        // f of 0 marks an animation's first frame: only the start time is recorded
                        // and the current b is applied unchanged, with no physics step.
                        if (j2 == 0) {
                            animation.f = jUptimeMillis;
                            animation.b(animation.b);
                        } else {
                            animation.f = jUptimeMillis;
                            float f2 = w0.f_2.a().g;
                            // Elapsed frame time divided by the global duration scale g; e.g. last
                            // frame at 1000 ms and now 1016 ms gives 16 at scale 1.0 and 8 at
                            // scale 2.0, while a scale of 0 yields Integer.MAX_VALUE.
                            long j3 = f2 == 0.0f ? Integer.MAX_VALUE : (long) ((jUptimeMillis - j2) / f2);
                            float f3 = animation.k;
                            boolean z2 = animation.l;
                            // When l is set the animation finishes this frame exactly at the
                            // spring's target i, first adopting a pending k, and its a is zeroed.
                            if (z2) {
                                if (f3 != Float.MAX_VALUE) {
                                    animation.j.i = f3;
                                    animation.k = Float.MAX_VALUE;
                                }
                                animation.b = (float) animation.j.i;
                                animation.a = 0.0f;
                                animation.l = false;
                                z2 = true;
                            } else {
                                w0.g_2 spring = animation.j;
                                float d = animation.b;
                                float d2 = animation.a;
                                // A pending k (any value but Float.MAX_VALUE) splits the step:
                                // half the time with the current spring, then i is set to k and
                                // the other half runs from that midpoint state; k is reset to
                                // Float.MAX_VALUE afterwards.
                                if (f3 != Float.MAX_VALUE) {
                                    w0.e_2 midState = spring.a(d, d2, j3 / 2);
                                    w0.g_2 nextSpring = animation.j;
                                    nextSpring.i = animation.k;
                                    animation.k = Float.MAX_VALUE;
                                    w0.e_2 endState = nextSpring.a(midState.a, midState.b, j3 / 2);
                                    animation.b = endState.a;
                                    animation.a = endState.b;
                                } else {
                                    w0.e_2 stepState = spring.a(d, d2, j3);
                                    animation.b = stepState.a;
                                    animation.a = stepState.b;
                                }
                                float fMin = Math.min((float) animation.b, Float.MAX_VALUE);
                                animation.b = fMin;
                                animation.b = Math.max(fMin, -3.4028235E38f);
                                double d3 = animation.a;
                                w0.g_2 finalSpring = animation.j;
                                finalSpring.getClass();
                                // The animation settles when |a| is below e and its distance from
                                // i is below d; it then snaps exactly to i with a at 0, otherwise
                                // it keeps running next frame.
                                if (Math.abs(d3) < finalSpring.e && Math.abs(animation.b - (float) finalSpring.i) < finalSpring.d) {
                                    animation.b = (float) animation.j.i;
                                    animation.a = 0.0f;
                                    z2 = true;
                                } else {
                                    z2 = false;
                                }
                            }
                            // b is clamped to the finite float range before being handed to
                            // b(...).
                            float fMin2 = Math.min((float) animation.b, Float.MAX_VALUE);
                            animation.b = fMin2;
                            float fMax = Math.max(fMin2, -3.4028235E38f);
                            animation.b = fMax;
                            animation.b(fMax);
                            // On completion the animation leaves the handler's delay map and its
                            // list slot is set to null with f raised, so the outer loop is not
                            // disturbed and compaction happens once after the pass.
                            if (z2) {
                                ArrayList arrayList2 = animation.h;
                                animation.e = false;
                                w0.c_2 currentHandler = w0.f_2.a();
                                currentHandler.a.remove(animation);
                                ArrayList arrayList3 = currentHandler.b;
                                int iIndexOf = arrayList3.indexOf(animation);
                                if (iIndexOf >= 0) {
                                    arrayList3.set(iIndexOf, null);
                                    currentHandler.f = true;
                                }
                                animation.f = 0L;
                                for (int i4 = 0; i4 < arrayList2.size(); i4++) {
                                    if (arrayList2.get(i4) != null) {
                                        arrayList2.get(i4).getClass();
                                        io.ktor.http.d_2.f();
                                        return;
                                    }
                                }
                                // Null entries in h are removed from the end backwards, so each
                                // removal cannot shift an index still to be visited.
                                for (int size = arrayList2.size() - 1; size >= 0; size--) {
                                    if (arrayList2.get(size) == null) {
                                        arrayList2.remove(size);
                                    }
                                }
                            }
                        }
                    }
                }
                // Compaction runs only when some slot was nulled this frame, again walking
                // backwards so remove(index) never skips an entry.
                if (animationHandler.f) {
                    for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
                        if (arrayList.get(size2) == null) {
                            arrayList.remove(size2);
                        }
                    }
                    // With no animations left on Android 13 or later, the duration-scale listener
                    // is unregistered and its reference dropped.
                    if (arrayList.size() == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        s2.m_2 scaleHolder = animationHandler.h;
                        ValueAnimator.unregisterDurationScaleChangeListener((w0.b_2) scaleHolder.r_2);
                        scaleHolder.r_2 = null;
                    }
                    animationHandler.f = false;
                }
                // Another frame is requested only while animations remain, so the loop stops by
                // itself once the list is empty; the posted callback wraps the handler's d
                // runnable.
                if (arrayList.size() > 0) {
                    s2.m_2 choreographerHolder = animationHandler.e;
                    CallbackRunnable frameRunnable = animationHandler.d;
                    ((Choreographer) choreographerHolder.r_2).postFrameCallback(new o4.f_2(frameRunnable));
                }
                break;
            case 26:
                ((h4.w0_2) target).f(-1, new v1.c_2(20));
                break;
            case 27:
                w1.m0_2 audioSink = (w1.m0_2) target;
                // Acts once a0 reaches 300000 (299999 does nothing): it sets a flag on the
                // callback's r, which flag depending on whether q is 3, and then restarts a0 from
                // 0.
                if (audioSink.a0 >= 300000) {
                    w0.a_2 sinkCallback = audioSink.n;
                    switch (sinkCallback.q) {
                        case 3:
                            ((w1.g0_2) sinkCallback.r).hasPendingReportedSkippedSilence = true;
                            break;
                        default:
                            ((w1.o0_2) sinkCallback.r).T0 = true;
                            break;
                    }
                    audioSink.a0 = 0L;
                }
                break;
            case 28:
                ((CarouselLayoutManager) target).requestLayout();
                break;
            default:
                // Fallback for every code outside 0–28: clears the custom error message, and only
                // when errorTextView exists also strips its compound drawables and turns highlight
                // off.
                CustomPlayerView customPlayerView = (CustomPlayerView) target;
                customPlayerView.setCustomErrorMessage(null);
                if (customPlayerView.errorTextView != null) {
                    customPlayerView.errorTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    customPlayerView.setHighlight(false);
                    break;
                }
                break;
        }
    }
}
