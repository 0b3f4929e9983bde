/*
 * Converts between objects of the l1 package and Android Bundles, and also acts as a window-insets
 * listener and a frame-id predicate. The int passed to the constructor picks the conversion. In
 * apply_2, kinds 20 to 25 each have their own branch: 22 writes an l1.h0_2 to a Bundle and 23
 * reads one back, 24 rebuilds an l1.r from a Bundle, and 25 hands a new kind-24 instance the list
 * entries of a group. Any other kind makes apply_2 write an l1.p1_2 to a Bundle.
 * onApplyWindowInsets ignores the kind, so every instance pads its view the same way.
 */
package app.welmetro.callbacks;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class DispatchCallbacks implements OnApplyWindowInsetsListener, l6.i, g3.g_2 {

    /**
     * Fixed at construction and read on every call to pick a branch. apply_2 gives 20 through 25
     * their own case and sends any other value to the default case. onApplyWindowInsets runs the
     * same body for every value.
     */
    public final int kind;

    public DispatchCallbacks(int kind) {
        this.kind = kind;
    }

    /**
     * Always throws. The message is msg with pos appended and no separator, so fail(7, "bad offset
     * ") gives "bad offset 7".
     */
    public static void fail(int pos, String msg) {
        String full = new StringBuilder(msg).append(pos).toString();
        throw new IllegalStateException(full);
    }

    // Accepts COMM and MLLT frame ids; for version 2 only the first three id bytes are compared.
    @Override
    public boolean a(int version, int id0, int id1, int id2, int id3) {
        if ((id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || version == 2))) return true;
        // Reached only when the first id set does not match; any other id combination returns
        // false.
        return (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || version == 2));
    }

    @Override
    public Object apply_2(Object in) {
        // Each kind casts its input to a different type, so passing an object of the wrong type
        // for this instance's kind fails with ClassCastException.
        switch (kind) {
            case 20: {
                l1.u_2 t = (l1.u_2) in;
                // Joins the two fields with a colon and a space, so a = "A" and b = "B" give "A:
                // B".
                return t.a + ": " + t.b;
            }
            case 21: {
                l1.c1_2 t = (l1.c1_2) in;
                BaseBundle bundle = new Bundle();
                // Each of the three ints is stored only when non-zero, so an instance whose fields
                // are all zero yields an empty Bundle.
                if (t.q != 0) bundle.putInt(l1.c1_2.t, t.q);
                if (t.r != 0) bundle.putInt(l1.c1_2.u, t.r);
                if (t.s != 0) bundle.putInt(l1.c1_2.v, t.s);
                return bundle;
            }
            case 22: {
                l1.h0_2 t = (l1.h0_2) in;
                Bundle bundle = new Bundle();
                // The Uri is written unconditionally. The other six fields are skipped when they
                // are null strings or zero ints.
                bundle.putParcelable(l1.h0_2.h, t.a);
                if (t.b != null) bundle.putString(l1.h0_2.i, t.b);
                if (t.c != null) bundle.putString(l1.h0_2.j, t.c);
                if (t.d != 0) bundle.putInt(l1.h0_2.k, t.d);
                if (t.e != 0) bundle.putInt(l1.h0_2.l, t.e);
                if (t.f != null) bundle.putString(l1.h0_2.m, t.f);
                if (t.g != null) bundle.putString(l1.h0_2.n, t.g);
                return bundle;
            }
            case 23: {
                Bundle bundle = (Bundle) in;
                android.os.Parcelable uriParcelable = bundle.getParcelable(l1.h0_2.h);
                Uri uri = (Uri) uriParcelable;
                // Calling getClass dereferences the Uri, so a Bundle with no Uri under l1.h0_2.h
                // throws NullPointerException here, before the builder is filled.
                uri.getClass();
                String mimeType = bundle.getString(l1.h0_2.i);
                String drmUuidString = bundle.getString(l1.h0_2.j);
                // Keys that case 22 left out come back here as 0 for ints and null for strings,
                // matching the values it skipped.
                int drmLicenseUriResourceId = bundle.getInt(l1.h0_2.k, 0);
                int drmMultiSession = bundle.getInt(l1.h0_2.l, 0);
                String subtitleLanguage = bundle.getString(l1.h0_2.m);
                String weak = bundle.getString(l1.h0_2.n);
                l1.g0_2 builder = new l1.g0_2();
                builder.a = uri;
                builder.b = l1.p0_2.p(mimeType);
                builder.c = drmUuidString;
                builder.d = drmLicenseUriResourceId;
                builder.e = drmMultiSession;
                builder.f = subtitleLanguage;
                builder.g = weak;
                return new l1.h0_2(builder);
            }
            case 24: {
                Bundle bundle = (Bundle) in;
                // Most keys below fall back to the matching field of l1.r.Q when absent. An empty
                // Bundle therefore yields Q's values, except for the labels, the byte-array list
                // and the fields read with no default.
                l1.r r = l1.r.Q;
                l1.q_2 builder = new l1.q_2();
                if (bundle != null) {
                    // The class loader is set before any getParcelable call, so Parcelables stored
                    // in the Bundle are unmarshalled with o1.d_2's class loader.
                    ClassLoader classLoader = o1.d_2.class.getClassLoader();
                    bundle.setClassLoader(classLoader);
                }
                String id = bundle.getString(l1.r.R);
                if (id == null) {
                    id = r.a;
                }
                builder.a = id;
                String label = bundle.getString(l1.r.S);
                if (label == null) {
                    label = r.b;
                }
                builder.b = label;
                {
                    // Labels come from a list of nested Bundles. When the key is absent, m6.u1_2.u
                    // is used instead of null.
                    List list = bundle.getParcelableArrayList(l1.r.w0);
                    m6.u1_2 labels;
                    if (list == null) {
                        labels = m6.u1_2.u;
                    } else {
                        m6.i0_2 labelsBuilder = m6.l0_2.o();
                        for (int j = 0; j < list.size(); j++) {
                            Bundle labelBundle = (Bundle) list.get(j);
                            labelBundle.getClass();
                            // Each nested Bundle must exist and hold a string under l1.u_2.d,
                            // otherwise NullPointerException is thrown. The string under l1.u_2.c
                            // may be null.
                            labelsBuilder.c(new l1.u_2(labelBundle.getString(l1.u_2.c),
                                    Objects.requireNonNull(labelBundle.getString(l1.u_2.d))));
                        }
                        labels = labelsBuilder.f();
                    }
                    builder.c = m6.l0_2.p(labels);
                }
                String language = bundle.getString(l1.r.T);
                if (language == null) {
                    language = r.d;
                }
                builder.d = language;
                builder.e = bundle.getInt(l1.r.U, r.e);
                builder.f = bundle.getInt(l1.r.V, r.f);
                builder.g = bundle.getInt(l1.r.x0, r.g);
                builder.h = bundle.getInt(l1.r.W, r.h);
                builder.i = bundle.getInt(l1.r.X, r.i_2);
                {
                    String codecs = bundle.getString(l1.r.Y);
                    if (codecs == null) {
                        codecs = r.k;
                    }
                    builder.j = codecs;
                }
                {
                    String containerMimeType = bundle.getString(l1.r.Z);
                    if (containerMimeType == null) {
                        containerMimeType = r.m;
                    }
                    builder.l = l1.p0_2.p(containerMimeType);
                }
                {
                    String sampleMimeType = bundle.getString(l1.r.a0);
                    if (sampleMimeType == null) {
                        sampleMimeType = r.n;
                    }
                    builder.m = l1.p0_2.p(sampleMimeType);
                }
                builder.n = bundle.getInt(l1.r.b0, r.o);
                ArrayList arrayList = new ArrayList();
                // Collects the indexed byte-array entries up to the first missing key.
                for (int i = 0; ; i++) {
                    String key = l1.r.c0;
                    StringBuilder sb = new StringBuilder();
                    sb.append(key);
                    sb.append("_");
                    // Keys use a base-36 index, so entry 0 is l1.r.c0 + "_0", entry 10 is l1.r.c0
                    // + "_a" and entry 36 is l1.r.c0 + "_10".
                    String intToStringMaxRadix = Integer.toString(i, 36);
                    sb.append(intToStringMaxRadix);
                    String builtKey = sb.toString();
                    String entryKey = builtKey;
                    byte[] byteArray = bundle.getByteArray(entryKey);
                    // Reading stops at the first missing index. If entries 0, 1 and 3 exist, only
                    // two arrays are kept and entry 3 is dropped.
                    if (byteArray == null) break;
                    arrayList.add(byteArray);
                }
                builder.p = arrayList;
                builder.q = (l1.n_2) bundle.getParcelable(l1.r.d0);
                builder.r = bundle.getLong(l1.r.e0, r.s);
                builder.t = bundle.getInt(l1.r.f0, r.u);
                builder.u = bundle.getInt(l1.r.g0, r.v);
                builder.v = bundle.getInt(l1.r.z0, r.w);
                builder.w = bundle.getInt(l1.r.A0, r.x_3);
                builder.x = bundle.getFloat(l1.r.h0, r.y);
                builder.y = bundle.getInt(l1.r.i0, r.z);
                builder.z = bundle.getFloat(l1.r.j0, r.A);
                builder.A = bundle.getByteArray(l1.r.k0);
                builder.B = bundle.getInt(l1.r.l0, r.C);
                builder.D = bundle.getInt(l1.r.y0, r.E);
                {
                    Bundle colorInfoBundle = bundle.getBundle(l1.r.m0);
                    // When the nested Bundle is absent, builder.C is left untouched. When it is
                    // present, each missing int reads as -1 and a missing byte array reads as
                    // null.
                    if (colorInfoBundle != null) {
                        builder.C = new l1.i(
                                colorInfoBundle.getInt(l1.i.i, -1),
                                colorInfoBundle.getInt(l1.i.j, -1),
                                colorInfoBundle.getInt(l1.i.k, -1),
                                colorInfoBundle.getByteArray(l1.i.l),
                                colorInfoBundle.getInt(l1.i.m, -1),
                                colorInfoBundle.getInt(l1.i.n, -1));
                    }
                }
                builder.E = bundle.getInt(l1.r.n0, r.F);
                builder.F = bundle.getInt(l1.r.o0, r.G);
                builder.G = bundle.getInt(l1.r.p0, r.H);
                builder.H = bundle.getInt(l1.r.q0, r.I);
                builder.I = bundle.getInt(l1.r.r0, r.J);
                builder.J = bundle.getInt(l1.r.s0, r.K);
                builder.L = bundle.getInt(l1.r.u0, r.M);
                builder.M = bundle.getInt(l1.r.v0, r.N);
                builder.N = bundle.getInt(l1.r.t0, r.O);
                return new l1.r(builder);
            }
            case 25: {
                Bundle bundle = (Bundle) in;
                Bundle groupBundle = bundle.getBundle(l1.k1.c);
                // The nested group Bundle is mandatory: getClass on a missing one throws
                // NullPointerException.
                groupBundle.getClass();
                ArrayList formatBundles = groupBundle.getParcelableArrayList(l1.j1_2.f);
                m6.g0_2 formats;
                if (formatBundles == null) {
                    formats = m6.u1_2.u;
                } else {
                    // The list is passed with a new kind-24 instance, so its entries go through
                    // the decoding in case 24 above. When the list key is absent, m6.u1_2.u is
                    // used instead.
                    formats = o1.d_2.e(new DispatchCallbacks(24), formatBundles);
                }
                // A missing group string becomes "", and the formats are copied into an l1.r array
                // for the l1.j1_2 constructor.
                l1.j1_2 group = new l1.j1_2(groupBundle.getString(l1.j1_2.g, ""),
                        (l1.r[]) formats.toArray(new l1.r[0]));
                int[] intArray = bundle.getIntArray(l1.k1.d);
                // The int array under l1.k1.d is also mandatory; getClass throws
                // NullPointerException when it is absent.
                intArray.getClass();
                return new l1.k1(group, m1.f_2.d(intArray));
            }
            default: {
                // Any kind without its own case lands here, and the input is cast to l1.p1_2. Its
                // four fields are written, the first as a nested Bundle built by info.b.c().
                l1.p1_2 info = (l1.p1_2) in;
                Bundle bundle = new Bundle();
                bundle.putBundle(l1.p1_2.f, info.b.c());
                bundle.putIntArray(l1.p1_2.g, info.d);
                bundle.putBooleanArray(l1.p1_2.h, info.e);
                bundle.putBoolean(l1.p1_2.i, info.c);
                return bundle;
            }
        }
    }

    // Applies the window insets of type mask 519 as the view's padding.
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Every kind, listed or default, runs the identical body, so the kind value has no effect
        // here.
        switch (kind) {
            case 0: {
                Insets bars = insets.getInsets(519);
                // The padding replaces whatever padding the view had before: insets of 0, 48, 0,
                // 96 give exactly those four paddings.
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                // The insets are returned as received rather than consumed.
                return insets;
            }
            case 1: {
                Insets bars = insets.getInsets(519);
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            case 2: {
                Insets bars = insets.getInsets(519);
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            case 3: {
                Insets bars = insets.getInsets(519);
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            case 4: {
                Insets bars = insets.getInsets(519);
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            case 5: {
                Insets bars = insets.getInsets(519);
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            case 6: {
                Insets bars = insets.getInsets(519);
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            case 7: {
                Insets bars = insets.getInsets(519);
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            case 8: {
                Insets bars = insets.getInsets(519);
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            case 9: {
                Insets bars = insets.getInsets(519);
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            case 10: {
                Insets bars = insets.getInsets(519);
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            case 11: {
                Insets bars = insets.getInsets(519);
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            case 12: {
                Insets bars = insets.getInsets(519);
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            case 13: {
                Insets bars = insets.getInsets(519);
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            case 14: {
                Insets bars = insets.getInsets(519);
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            case 15: {
                Insets bars = insets.getInsets(519);
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            case 16: {
                Insets bars = insets.getInsets(519);
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            case 17: {
                Insets bars = insets.getInsets(519);
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            case 18: {
                Insets bars = insets.getInsets(519);
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            case 28: {
                Insets bars = insets.getInsets(519);
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            default: {
                Insets bars = insets.getInsets(519);
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
        }
    }
}
