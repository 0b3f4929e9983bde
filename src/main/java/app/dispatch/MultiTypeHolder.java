/*
 * Holds one object and works on it in one of several unrelated roles: naming media tracks from
 * string resources, building request headers, handling load results and track timings for a g2.s_2
 * target, passing web messages on, queueing MediaCodec input, wrapping WebView provider objects,
 * and choosing property accessor classes. Each constructor sets the int kind and the Object
 * target, and every role method casts target to the type that role needs. No method checks kind
 * before its cast, so the caller must build the instance with the right constructor or get a
 * ClassCastException. Only toString reads kind.
 */
package app.dispatch;

import app.dispatch.e_2;
import app.dispatch.ValueChecks;
import app.dispatch.n_2;
import app.dispatch.ActionTaskRunnable;
import app.dispatch.v_2;
import app.dispatch.y_2;

import ad.q0_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import b9.c1_2;
import b9.f1_2;
import b9.h0_2;
import b9.i1_2;
import b9.j0;
import b9.r0_2;
import b9.r1_2;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.novage.p2pml.webview.WebMessageReceiver;
import com.overcast.player.R;

import e4.n0_2;

import g2.e0_2;

import h9.l0_2;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.net.BindException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import k2.b1_2;
import k2.e1;
import k2.p1_2;

import k9.c0_2;
import k9.i0_2;
import k9.k0_2;

import app.welmetro.callbacks.LocaleCompat;

import l1.j1_2;
import l1.p0_2;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageCallbackBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * The interfaces share this one class, so a single instance can be passed wherever any of them is
 * expected, but only the methods that fit its target's real type work.
 */
public class MultiTypeHolder
        implements e1,
        WebMessageCallbackBoundaryInterface,
        a5.p_2,
        h9.l_2,
        h9.s_2,
        l0_2,
        d2.m_2,
        n0_2,
        ed.h_2,
        o2.h_2,
        b1_2,
        i5.b_2,
        ib.a_2 {
    /**
     * Set by each constructor. toString uses it to pick a format for 11 and 26 and falls back to
     * Object's default for any other value.
     */
    public int kind;
    /**
     * Each role method casts this to its own expected type. It stays null after the (char, int)
     * constructor.
     */
    public Object target;

    /**
     * Stores the pair as given. The caller must match the kind to the target type that the methods
     * it will call expect.
     */
    public MultiTypeHolder(int type, Object target) {
        kind = type;
        this.target = target;
    }

    /**
     * The byte only tells this overload apart from (int, Object) and its value is never read. Kind
     * 17 gets the LinkedHashSet that removeListener uses, and 20 gets the ic.f_2 that addHeader
     * writes to. Kind 29 gets a HashSet, and any other kind gets e_2 built with 5, 1.0f and false.
     */
    public MultiTypeHolder(int type, byte marker) {
        kind = type;
        switch (type) {
            case 17:
                target = new LinkedHashSet<>();
                return;
            case 20:
                target = new ic.f_2(22, (byte) 0);
                return;
            case 29:
                target = new HashSet<>();
                return;
            default:
                target = new e_2(5, 1.0f, false);
                return;
        }
    }

    /**
     * Uses kind 6 and builds the ed.p_2 target from dd.d_2.l and the given int.
     */
    public MultiTypeHolder(int capacity) {
        kind = 6;
        target = new ed.p_2(dd.d_2.l, capacity);
    }

    /**
     * Has no core threads, no practical maximum and a 60-second idle timeout. With a
     * SynchronousQueue each task goes straight to an idle thread or to a new one from the factory,
     * so tasks never wait in a queue.
     */
    public MultiTypeHolder(bd.g_2 threadFactory) {
        kind = 14;
        target = new ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                60,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                threadFactory);
    }

    /**
     * The char is ignored and target stays null, so any method that casts target would fail.
     */
    public MultiTypeHolder(char ch, int placeholder) {
        kind = placeholder;
    }

    /**
     * Rejects null here, at construction, so the later getString calls in N, describeRoles and
     * joinNonEmpty cannot meet a null target.
     */
    public MultiTypeHolder(Resources resources) {
        kind = 15;
        if (resources == null) {
            throw new NullPointerException();
        }
        target = resources;
    }

    public MultiTypeHolder(SideSheetBehavior behavior) {
        kind = 27;
        target = behavior;
        new ActionTaskRunnable(15, this);
    }

    /**
     * Builds the header store through kind 20 first, because addHeader casts target to ic.f_2. For
     * ("agent", null, 3) it adds User-Agent "agent" and CSeq "3" and leaves out Session. A null
     * userAgent fails in addHeader's trim.
     */
    public MultiTypeHolder(String userAgent, String sessionId, int sequence) {
        this(20, (byte) 0);
        addHeader("User-Agent", userAgent);
        addHeader("CSeq", String.valueOf(sequence));
        if (sessionId != null) {
            addHeader("Session", sessionId);
        }
    }

    /**
     * Casts data to c8.c0_2, so data of any other type throws before the j0 is built over the h0_2
     * target. q, e and Q all route here.
     */
    @Override
    public Object K(h9.t_2 descriptor, Object data) {
        c8.c0_2 namer = (c8.c0_2) data;
        return new j0(((h0_2) target), descriptor);
    }

    /**
     * The h9.s_2 methods from here on store nothing and return this so calls can chain. Some call
     * getClass only so that a null argument throws NullPointerException.
     */
    @Override
    public h9.s_2 D() {
        return this;
    }

    @Override
    public void E() {}

    @Override
    public h9.s_2 G() {
        return this;
    }

    @Override
    public h9.s_2 R() {
        return this;
    }

    @Override
    public h9.s_2 p() {
        return this;
    }

    @Override
    public h9.s_2 u() {
        return this;
    }

    @Override
    public h9.s_2 v() {
        return this;
    }

    @Override
    public h9.s_2 y() {
        return this;
    }

    @Override
    public final h9.s_2 j(h9.y_2 bounds) {
        return this;
    }

    @Override
    public final h9.s_2 o(h9.n_2 filter) {
        filter.getClass();
        return this;
    }

    @Override
    public final h9.s_2 t(i9.h_2 hint) {
        hint.getClass();
        return this;
    }

    @Override
    public final h9.s_2 h(List list) {
        return this;
    }

    @Override
    public final h9.s_2 I(h9.j_2 selector) {
        selector.getClass();
        return this;
    }

    @Override
    public final h9.s_2 T(za.x_2 source) {
        source.getClass();
        return this;
    }

    @Override
    public final h9.s_2 g(ja.e_2 owner) {
        owner.getClass();
        return this;
    }

    /**
     * A zero flag throws NullPointerException through throw null, and any other value is accepted.
     */
    @Override
    public final h9.s_2 n(int flags) {
        if (flags == 0) {
            throw null;
        }
        return this;
    }

    @Override
    public final h9.s_2 r(k9.v_2 visitor) {
        return this;
    }

    /**
     * Returns null, like l, C, O, H, B, A and s, so those descriptor kinds give no result. Only q,
     * e and Q reach K, and property descriptors go to S.
     */
    @Override
    public Object d(k9.q0_2 descriptor, Object data) {
        return null;
    }

    @Override
    public Object l(k9.f_2 descriptor, Object data) {
        return null;
    }

    @Override
    public Object q(k9.i descriptor, Object data) {
        return K(descriptor, data);
    }

    @Override
    public Object e(k0_2 descriptor, Object data) {
        return K(descriptor, data);
    }

    @Override
    public Object Q(k9.j0 descriptor, Object data) {
        return K(descriptor, data);
    }

    @Override
    public Object C(Object data, k9.a0_2 descriptor) {
        return null;
    }

    @Override
    public Object O(k9.h_2 descriptor, Object data) {
        return null;
    }

    @Override
    public Object H(k9.z_2 descriptor, Object data) {
        return null;
    }

    @Override
    public Object B(k9.v_2 descriptor, Object data) {
        return null;
    }

    @Override
    public Object A(c0_2 descriptor, Object data) {
        return null;
    }

    @Override
    public Object s(k9.x_2 descriptor, Object data) {
        return null;
    }

    /**
     * flush, shutdown and start do nothing, and neither does m below.
     */
    public void flush() {}

    @Override
    public void m(o2.j_2 loadable, long elapsedRealtimeMs, long loadDurationMs, int retryCount) {}

    public void shutdown() {}

    public void start() {}

    /**
     * Kind 11 prints the target followed by the key set of the map that v3.g_2.c returns for its y
     * field. Kind 26 prints the ComponentName in its short flattened form.
     */
    public String toString() {
        switch (kind) {
            case 11 -> {
                y9.o_2 onnxTensor = (y9.o_2) target;
                return onnxTensor + ": " + ((Map) v3.g_2.c(onnxTensor.y, y9.o_2.C[0])).keySet();
            }
            case 26 -> {
                return "ProviderMetadata{ componentName="
                        + ((ComponentName) target).flattenToShortString()
                        + " }";
            }
        }
        return super.toString();
    }

    /**
     * Posts a g2.p_2 built with 1 through the target's r field instead of running that work inside
     * this callback.
     */
    @Override
    public void L() {
        g2.s_2 m = (g2.s_2) target;

        m.r.post(new g2.p_2(m, 1));
    }

    @Override
    public void M(o2.j_2 loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        g2.e_2 dataLoadable = (g2.e_2) loadable;
    }

    /**
     * Chooses a track type and builds a label from its parts, using -1 to mean an unknown value.
     * When p0_2.i gives no type for the MIME string, codecs matched by p0_2.j give 2 and codecs
     * matched by p0_2.b give 1. Otherwise a known width or height gives 2, a format with both
     * channel count and G unknown gives -1, and anything else gives 1. For example, no MIME type,
     * no codecs and width 1280 give type 2.
     */
    @Override
    public String N(l1.r format) {
        int trackType;
        int bitrate = format.j;
        Resources resources = (Resources) target;

        String sampleMimeType = format.n;

        int channelCount = format.F;
        int height = format.v;
        int width = format.u;
        String codecs = format.k;

        int mimeTrackType = p0_2.i(sampleMimeType);
        if (mimeTrackType == -1) {
            if (p0_2.j(codecs) != null) {
                trackType = 2;
            } else if (p0_2.b(codecs) != null) {
                trackType = 1;
            } else if (width != -1 || height != -1) {
                trackType = 2;
            } else if (channelCount == -1 && format.G == -1) {
                trackType = -1;
            } else {
                trackType = 1;
            }
        } else {
            trackType = mimeTrackType;
        }

        String localizedString;
        String bitrateLabel = "";
        // For 1920x1080 at 2500000 with no role flags, the roles part is empty, so the result
        // joins the resolution string with a bitrate of 2.5.
        if (trackType == 2) {
            localizedString =
                    joinNonEmpty(
                            describeRoles(format),
                            (width == -1 || height == -1)
                                    ? bitrateLabel
                                    : resources.getString(R.string.exo_track_resolution,
                                            Integer.valueOf(width), Integer.valueOf(height)),
                            (bitrate == -1)
                                    ? bitrateLabel
                                    : resources.getString(R.string.exo_track_bitrate, Float.valueOf(bitrate / 1000000f)));
        } else if (trackType == 1) {
            String languageLabel = describeLanguage(format);
            String channelLabel;
            // Counts below 1 give no label, 1 gives mono and 2 gives stereo. 6 and 7 give the 5.1
            // string, 8 gives the 7.1 string, and 3 to 5 or more than 8 give the generic surround
            // string.
            if (channelCount == -1 || channelCount < 1) {
                channelLabel = bitrateLabel;
            } else if (channelCount == 1) {
                channelLabel = resources.getString(R.string.exo_track_mono);
            } else if (channelCount == 2) {
                channelLabel = resources.getString(R.string.exo_track_stereo);
            } else if (channelCount != 6 && channelCount != 7) {
                if (channelCount != 8) {
                    channelLabel = resources.getString(R.string.exo_track_surround);
                } else {
                    channelLabel = resources.getString(R.string.exo_track_surround_7_point_1);
                }
            } else {
                channelLabel = resources.getString(R.string.exo_track_surround_5_point_1);
            }
            // Divides by 1,000,000 before formatting, so 128000 is shown as 0.128.
            if (bitrate != -1) {
                bitrateLabel = resources.getString(R.string.exo_track_bitrate, Float.valueOf(bitrate / 1000000f));
            }
            localizedString = joinNonEmpty(languageLabel, channelLabel, bitrateLabel);
        } else {
            localizedString = describeLanguage(format);
        }
        // An empty label falls back to the raw language code in the unknown-name string, or to the
        // plain unknown string when the code is null or blank.
        if (!localizedString.isEmpty()) {
            return localizedString;
        } else {

            String language = format.d;
            if (language != null && !language.trim().isEmpty()) {
                return resources.getString(R.string.exo_track_unknown_name, language);
            } else {
                return resources.getString(R.string.exo_track_unknown);
            }
        }
    }

    @Override
    public a4.f_2 P(o2.j_2 loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        g2.e_2 dataLoadable = (g2.e_2) loadable;
        g2.s_2 period = (g2.s_2) target;
        if (period.I) {
            if (error.getCause() instanceof BindException) {
                if (period.K++ < 3) {
                    return o2.m_2.t;
                }
            } else {
                period.B = new y_2(dataLoadable.r.b.toString(), error);
            }
        } else {
            period.A = error;
        }
        return o2.m_2.u;
    }

    /**
     * For each supertype, the class behind it is looked up through two a() calls. Anything that is
     * not a k9.z_2 is skipped, and each class is mapped through the resolver's f, keeping the
     * class itself when f gives null. The new list keeps the order of iteration.
     */
    @Override
    public Iterable i(Object descriptor) {
        g9.n_2 resolver = (g9.n_2) target;
        Iterable supertypes = ((k9.z_2) descriptor).k().b();
        supertypes.getClass();
        ArrayList result = new ArrayList<>();
        for (za.x_2 type : (Iterable<za.x_2>) supertypes) {
            h9.g_2 declared = type.g0().a();
            k9.z_2 subtype = null;
            h9.g_2 original;
            if (declared != null) {
                original = declared.a();
            } else {
                original = null;
            }
            k9.z_2 candidate;
            if (original instanceof k9.z_2) {
                candidate = (k9.z_2) original;
            } else {
                candidate = null;
            }
            if (candidate != null) {
                subtype = resolver.f(candidate);
                if (subtype == null) {
                    subtype = candidate;
                }
            }
            if (subtype != null) {
                result.add(subtype);
            }
        }
        return result;
    }

    /**
     * Runs in four passes: collect the timing paths, drop entries that have no timing, apply each
     * timing, then settle pending positions. The value -9223372036854775807 is Long.MIN_VALUE + 1
     * and is used throughout as the not-set marker for D, C, E and the timing start.
     */
    public void updateSelectedTracks(long startTime, List timings) {
        ArrayList paths = new ArrayList(timings.size());
        for (int i = 0; i < timings.size(); i++) {
            String path = ((e0_2) timings.get(i)).c.getPath();
            path.getClass();
            paths.add(path);
        }
        // Compares paths only, not full URIs. Each entry in v whose path has no timing turns off C
        // on the client and calls w(). When f() holds, it also sets G and clears D, C and E, once
        // for each such entry.
        for (int i2 = 0; i2 < ((g2.s_2) target).v.size(); i2++) {
            if (!paths.contains(((g2.q_2) ((g2.s_2) target).v.get(i2)).b.r.b.getPath())) {
                g2.v_2 client = (g2.v_2) ((g2.s_2) target).w.r;
                client.C = false;
                client.w();
                if (((g2.s_2) target).f()) {
                    g2.s_2 period = (g2.s_2) target;
                    period.G = true;
                    period.D = -9223372036854775807L;
                    period.C = -9223372036854775807L;
                    period.E = -9223372036854775807L;
                }
            }
        }
        for (int i3 = 0; i3 < timings.size(); i3++) {
            e0_2 timing = (e0_2) timings.get(i3);
            g2.s_2 period = (g2.s_2) target;
            Uri uri = timing.c;
            g2.e_2 dataLoadable;
            int i4 = 0;
            // Looks for the first u entry whose d flag is clear and whose URI equals the timing
            // URI. Here the whole URI is compared, not only the path.
            while (true) {
                if (i4 >= period.u.size()) {
                    dataLoadable = null;
                    break;
                }
                if (!((g2.r) period.u.get(i4)).d &&
                        ((g2.r) period.u.get(i4)).a.b.r.b.equals(uri)) {
                    dataLoadable = ((g2.r) period.u.get(i4)).a.b;
                    break;
                }
                i4++;
            }
            if (dataLoadable != null) {
                long timingStart = timing.a;
                // A not-set timing start is skipped. State that already has h set is not
                // overwritten, so only the first applied values are kept.
                if (timingStart != -9223372036854775807L) {
                    g2.f_2 state = dataLoadable.x;
                    state.getClass();
                    if (!state.h) {
                        dataLoadable.x.i = timingStart;
                    }
                }
                int sequence = timing.b;
                g2.f_2 state2 = dataLoadable.x;
                state2.getClass();
                if (!state2.h) {
                    dataLoadable.x.j = sequence;
                }
                // A and B are filled only while D equals C, that is, when no new position is
                // waiting to be applied.
                if (((g2.s_2) target).f()) {
                    g2.s_2 current = (g2.s_2) target;
                    if (current.D == current.C) {
                        long position = timing.a;
                        dataLoadable.A = startTime;
                        dataLoadable.B = position;
                    }
                }
            }
        }
        if (((g2.s_2) target).f()) {
            g2.s_2 period = (g2.s_2) target;
            long pending = period.D;
            long requested = period.C;
            // When D equals C the positions are only cleared. Otherwise D is cleared first and k
            // is called with C.
            if (pending == requested) {
                period.D = -9223372036854775807L;
                period.C = -9223372036854775807L;
                return;
            } else {
                period.D = -9223372036854775807L;
                period.k(requested);
                return;
            }
        }
        // When f() is false, a deferred E is applied through k only once L is set, and E is
        // cleared afterwards so it runs once.
        long deferred = ((g2.s_2) target).E;
        if (deferred == -9223372036854775807L || !((g2.s_2) target).L) {
            return;
        }
        ((g2.s_2) target).k(deferred);
        ((g2.s_2) target).E = -9223372036854775807L;
    }

    /**
     * Passes the target on, not the source, so G always sees the target object.
     */
    @Override
    public void w(k2.f1_2 source) {
        n_2 merged = (n_2) target;
        merged.G.w(merged);
    }

    /**
     * With t() at zero, e(period) runs unless L is already set. Otherwise the first u entry
     * holding this exact loadable, compared by identity, gets a(), and t.E becomes 1 even when no
     * entry matched.
     */
    @Override
    public void x(o2.j_2 loadable, long elapsedRealtimeMs, long loadDurationMs) {
        g2.e_2 dataLoadable = (g2.e_2) loadable;
        g2.s_2 period = (g2.s_2) target;
        if (period.t() == 0) {
            if (!period.L) {
                g2.s_2.e(period);
            }
        } else {
            for (int i = 0; i < period.u.size(); i++) {
                g2.r entry = (g2.r) period.u.get(i);
                if (entry.a.b == dataLoadable) {
                    entry.a();
                    break;
                }
            }
            period.t.E = 1;
        }
    }

    /**
     * Keeps trying until target.l.G is set. A candidate that needs work tries f(), then g() when
     * f() gave neither a next step nor a failure. A next step is put at the front of q and the
     * loop tries again. The first IOException is kept and later ones are passed with it to
     * c8.a_2.a, and when target.a(null) returns false the first one is thrown. Throwables that are
     * not IOExceptions leave the loop and are rethrown unchanged by sneakyThrow.
     */
    @Override
    public ed.o_2 f() {
        try {
            IOException firstError = null;
            while (!((ed.q_2) target).l.G) {
                try {
                    ed.t_2 candidate = ((ed.q_2) target).b();
                    if (!candidate.c()) {
                        ed.s_2 outcome = candidate.f();
                        if (outcome.b == null && outcome.c == null) {
                            outcome = candidate.g();
                        }
                        ed.t_2 next = outcome.b;
                        Throwable failure = outcome.c;
                        if (failure != null) {
                            throw failure;
                        }
                        if (next != null) {
                            ((ed.q_2) target).q.addFirst(next);
                            continue;
                        }
                    }
                    return candidate.e();
                } catch (IOException e2) {
                    if (firstError == null) {
                        firstError = e2;
                    } else {
                        c8.a_2.a(firstError, e2);
                    }
                    if (!((ed.q_2) target).a(null)) {
                        throw firstError;
                    }
                }
            }
            // Runs only when G ends the loop. Afterwards null is returned.
            q4.a0_2.r("Canceled");
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A g2.u_2 error runs the same e(period) path as x when L is clear. Every other error, and a
     * g2.u_2 error once L is set, is kept in B.
     */
    public void handlePlaybackError(y_2 error) {
        g2.s_2 period = (g2.s_2) target;
        if (error instanceof g2.u_2 && !period.L) {
            g2.s_2.e(period);
            return;
        }
        period.B = error;
    }

    /**
     * A null cause gives an IOException that carries only the message.
     */
    public void setFailure(String message, IOException cause) {
        ((g2.s_2) target).A = cause == null ? new IOException(message) : new IOException(message, cause);
    }

    @Override
    public ed.q_2 k() {
        return (ed.q_2) target;
    }

    /**
     * Each child calls this once. H counts the children still pending, and the real work runs only
     * when the count reaches zero or goes below it. Groups are copied child by child in J's order,
     * so children with 2 and 1 groups give the array [child0 group0, child0 group1, child1
     * group0]. a() is called before each read of Y.
     */
    public void finishPreparation() {
        n_2 merged = (n_2) target;
        int remaining = merged.H - 1;
        merged.H = remaining;
        if (remaining > 0) {
            return;
        }
        int total = 0;
        for (v_2 child : merged.J) {
            child.a();
            total += child.Y.a;
        }
        j1_2[] trackGroups = new j1_2[total];
        int index = 0;
        for (v_2 child : merged.J) {
            child.a();
            int count = child.Y.a;
            int groupIndex = 0;
            while (groupIndex < count) {
                child.a();
                trackGroups[index] = child.Y.a(groupIndex);
                groupIndex++;
                index++;
            }
        }
        merged.I = new p1_2(trackGroups);
        merged.G.J(merged);
    }

    /**
     * Builds a new a0.c_2 on every call, from the Context in the target's q and two p3.l_2 objects
     * made with 2 and 1.
     */
    @Override
    public Object get() {
        Context context = (Context) ((i5.c_2) target).q;
        p3.l_2 firstOption = new p3.l_2(2);
        p3.l_2 secondOption = new p3.l_2(1);
        return new a0.c_2(12, context, firstOption, secondOption);
    }

    /**
     * Wraps the raw handlers in typed proxies through ee.b_2.e. When a5.m_2.d.b() is true the
     * payload is read by its type, and otherwise getData is used. A null message from an unknown
     * payload type is dropped, and the receiving port is wrapped before the receiver gets it.
     */
    @Override   // WebMessageCallbackBoundaryInterface
    public void onMessage(InvocationHandler port, InvocationHandler message) {
        WebMessageBoundaryInterface webMsg =
                (WebMessageBoundaryInterface) ee.b_2.e(
                        WebMessageBoundaryInterface.class, message);

        // Build Java port list
        InvocationHandler[] ports = webMsg.getPorts();
        z4.b_2[] javaPorts = new z4.b_2[ports.length];
        for (int i = 0; i < javaPorts.length; i++) {
            javaPorts[i] =
                    new a5.j_2(ports[i]);
        }

        z4.a_2 androidMsg =
                (a5.m_2.d.b())
                        ? convertWebkitMessage(webMsg, javaPorts)
                        : new z4.a_2(webMsg.getData(), javaPorts);

        if (androidMsg != null) {
            ((WebMessageReceiver) target)
                    .onMessage(new a5.j_2(port), androidMsg);
        }
    }


    /**
     * Names the one callback feature this class provides, so the caller can see that onMessage is
     * supported.
     */
    public String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_CALLBACK_ON_MESSAGE"};
    }

    /**
     * Type 0 is read as a string and type 1 as an array buffer. Any other type gives null, which
     * onMessage then drops.
     */
    private static z4.a_2 convertWebkitMessage(
            WebMessageBoundaryInterface webMsg,
            z4.b_2[] transferPorts) {

        WebMessagePayloadBoundaryInterface payload =
                (WebMessagePayloadBoundaryInterface) ee.b_2.e(
                        WebMessagePayloadBoundaryInterface.class,
                        webMsg.getMessagePayload());

        switch (payload.getType()) {
            case 0: // STRING_TYPE
                return new z4.a_2(payload.getAsString(), transferPorts);
            case 1: // ARRAY_BUFFER_TYPE
                return new z4.a_2(payload.getAsArrayBuffer(), transferPorts);
            default:
                return null;
        }
    }

    /**
     * The buffer offset is always 0. Size, time and flags go straight to MediaCodec.
     */
    @Override
    public void b(int index, int size, long timeUs, int flags) {
        ((MediaCodec) target).queueInputBuffer(index, 0, size, timeUs, flags);
    }

    /**
     * Passes cryptoInfo.i as the secure buffer's crypto data with offset 0.
     */
    @Override
    public void c(int index, r1.c_2 cryptoInfo, long timeUs, int flags) {
        ((MediaCodec) target).queueSecureInputBuffer(index, 0, cryptoInfo.i, timeUs, flags);
    }

    @Override
    public void a(Bundle params) {
        ((MediaCodec) target).setParameters(params);
    }

    @Override
    public h9.t_2 build() {
        return (bb.c_2) target;
    }

    /**
     * Synchronized on this instance. It throws on a null listener and needs the LinkedHashSet
     * target of kind 17.
     */
    public synchronized void removeListener(q0_2 listener) {
        listener.getClass();
        ((LinkedHashSet) target).remove(listener);
    }

    /**
     * An empty language or "und" gives no language name. From API 24, LocaleCompat.m() runs before
     * the display locale is read. The first code point is upper-cased in that locale, so "español"
     * becomes "Español", and a failed offset leaves the name as it was. If both name and roles are
     * empty, the label in format.b is used when it is not empty.
     */
    public String describeLanguage(l1.r format) {
        String displayName;
        String language = format.d;
        if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
            Locale forLanguageTag = Locale.forLanguageTag(language);
            Locale displayLocale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleCompat.m();
                displayLocale = LocaleCompat.getDisplayLocale();
            } else {
                displayLocale = Locale.getDefault();
            }
            displayName = forLanguageTag.getDisplayName(displayLocale);
            if (!TextUtils.isEmpty(displayName)) {
                try {
                    int offsetByCodePoints = displayName.offsetByCodePoints(0, 1);
                    displayName =
                            displayName.substring(0, offsetByCodePoints).toUpperCase(displayLocale)
                                    + displayName.substring(offsetByCodePoints);
                } catch (IndexOutOfBoundsException unused) {
                }
            } else {
                displayName = "";
            }
        } else {
            displayName = "";
        }
        String joinNonEmpty = joinNonEmpty(displayName, describeRoles(format));
        if (TextUtils.isEmpty(joinNonEmpty)) {
            if (!TextUtils.isEmpty(format.b)) {
                joinNonEmpty = format.b;
            } else {
                joinNonEmpty = "";
            }
        }
        return joinNonEmpty;
    }

    /**
     * Bits 2, 4 and 8 add alternate, supplementary and commentary, and mask 1088 (1024 plus 64)
     * adds closed captions. Flags 10 give alternate joined with commentary.
     */
    public String describeRoles(l1.r format) {
        Resources resources = (Resources) target;
        int roleFlags = format.f;
        String roles = "";
        if ((roleFlags & 2) != 0) {
            roles = resources.getString(R.string.exo_track_role_alternate);
        }
        if ((roleFlags & 4) != 0) {
            roles = joinNonEmpty(roles, resources.getString(R.string.exo_track_role_supplementary));
        }
        if ((roleFlags & 8) != 0) {
            roles = joinNonEmpty(roles, resources.getString(R.string.exo_track_role_commentary));
        }
        return (roleFlags & 1088) != 0 ? joinNonEmpty(roles, resources.getString(R.string.exo_track_role_closed_captions)) : roles;
    }

    /**
     * Empty items are skipped. Each later item is combined with what has been built so far through
     * the list format string, so ("", "A", "B") gives that string formatted with "A" and "B". A
     * null item throws.
     */
    public String joinNonEmpty(String... items) {
        String joined = "";
        for (String item : items) {
            if (!item.isEmpty()) {
                if (TextUtils.isEmpty(joined)) {
                    joined = item;
                } else {
                    joined = ((Resources) target).getString(R.string.exo_item_list, joined, item);
                }
            }
        }
        return joined;
    }

    /**
     * Both parts are trimmed, and the name also goes through g2.o_2.a before it is stored.
     */
    public void addHeader(String name, String value) {
        ((ic.f_2) target).v(g2.o_2.a(name.trim()), value.trim());
    }

    /**
     * Splits once, on the first colon and at most one following space. "Session: abc:123" gives
     * "Session" and "abc:123", and "X:" gives X with an empty value. Lines with no colon are
     * skipped.
     */
    public void addHeaders(List list) {
        for (int i = 0; i < list.size(); i++) {
            String line = (String) list.get(i);
            String[] split = line.split(":\\s?", 2);
            if (split.length == 2) {
                addHeader(split[0], split[1]);
            }
        }
    }

    /**
     * Wraps the raw statics object in a typed proxy through ee.b_2.e. getWebkitToCompatConverter
     * does the same for the converter object.
     */
    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) ee.b_2.e(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) target).getStatics());
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) ee.b_2.e(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) target).getWebkitToCompatConverter());
    }

    /**
     * Returns the provider's feature list without wrapping it.
     */
    @Override
    public String[] z() {
        return ((WebViewProviderFactoryBoundaryInterface) target).getSupportedFeatures();
    }

    /**
     * Any extra parameters set arity to -1. Otherwise arity counts which of J and K are set, from
     * 0 to 2. The v flag picks one of two groups of four classes. For example, no extras with only
     * J set gives 1, so b9.n0_2 when v is set and f1_2 when it is not.
     */
    @Override
    public Object S(i0_2 property, Object data) {
        c8.c0_2 ignoredData = (c8.c0_2) data;
        h0_2 container = (h0_2) target;
        property.getClass();
        Collection extras = property.T();
        extras.getClass();
        int arity;
        if (!extras.isEmpty()) {
            arity = -1;
        } else {
            arity = (property.J != null ? 1 : 0) + (property.K != null ? 1 : 0);
        }
        if (property.v) {
            if (arity == -1) {
                return new r0_2(container, property);
            }
            if (arity == 0) {
                return new b9.l0_2(container, property);
            }
            if (arity == 1) {
                return new b9.n0_2(container, property);
            }
            if (arity == 2) {
                return new b9.p0_2(container, property);
            }
        } else {
            if (arity == -1) {
                return new r1_2(container, property);
            }
            if (arity == 0) {
                return new c1_2(container, property);
            }
            if (arity == 1) {
                return new f1_2(container, property);
            }
            if (arity == 2) {
                return new i1_2(container, property);
            }
        }
        ValueChecks.unsupported(property, "Unsupported property: ");
        return null;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics erase the cast, so the original throwable, checked or not, is thrown as it is.
        // The RuntimeException return type lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
