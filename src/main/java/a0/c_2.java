package a0;

import android.content.Context;

import p3.l_2;

/** A provider built with a context and two options. */
public class c_2 {
    public final int kind;
    public final Context context;
    public final l_2 first;
    public final l_2 second;

    public c_2(int kind, Context context, l_2 first, l_2 second) {
        this.kind = kind;
        this.context = context;
        this.first = first;
        this.second = second;
    }
}
