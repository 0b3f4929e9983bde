/*
 * Holds one kind code that picks how several single-method callbacks behave, next to static
 * helpers that build a message and throw. accept runs one player command per kind. j either throws
 * ClassCastException or passes the controller to the session and returns an immediate r2_2 result.
 * b hands a list to the player. Constructors keep only the kind and discard their other arguments.
 */
package app.media;

import java.util.List;

public final class Preconditions implements e2_2, o1.i, d2_2, g3.g_2, l6.i {
    /**
     * Set once by a constructor. accept and j branch on it; a and apply_2 ignore it, and b's two
     * branches call the same method.
     */
    public final int kind;

    /**
     * All arguments are discarded and kind is fixed at 4, so accept falls to its default n call
     * and j throws ClassCastException.
     */
    public Preconditions(String s, int n, int n2, p_2 params) {
        this.kind = 4;
    }

    /**
     * Always throws ae.h_2 built with 0; like every static helper here, it never returns normally.
     */
    public static void throwUnsupported() {
        throw new ae.h_2(0);
    }

    /**
     * An int given to the StringBuilder constructor sets its capacity, not its text, so arg1 never
     * shows up: obj "x" with arg2 5 gives the message "x5".
     */
    public static void throwIllegalState(final int arg1, final int arg2, final Object obj) {
        throw new IllegalStateException(new StringBuilder(arg1).append(obj).append(arg2).toString());
    }

    /**
     * arg1 only sizes the buffer; the message is obj, arg2, obj2 and arg3 joined in that order.
     */
    public static void throwIllegalArgument(final int arg1, final Object obj, final int arg2, final Object obj2, final int arg3) {
        throw new IllegalArgumentException(new StringBuilder(arg1).append(obj).append(arg2).append(obj2).append(arg3).toString());
    }

    /**
     * Here arg2 is the buffer capacity, and the message is obj followed by the long arg1.
     */
    public static void throwIllegalArgumentLong(final long arg1, final int arg2, final Object obj) {
        throw new IllegalArgumentException(new StringBuilder(arg2).append(obj).append(arg1).toString());
    }

    public static void throwAssertion(final Object obj, final Object obj2, final String str) {
        throw new AssertionError(new StringBuilder(str).append(obj).append(obj2).toString());
    }

    public static void throwIllegalArgumentMessage(final Object obj, final String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwNullPointer(final String str) {
        throw new NullPointerException(str);
    }

    public static void throwIllegalArgumentFormat(final String str, final Object obj, final Object obj2, final Object obj3) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).append(obj3).toString());
    }

    public static void throwIllegalStateCause(final String message, final Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    /**
     * Appends to the caller's builder before throwing, so that builder is left holding the full
     * message.
     */
    public static void throwIllegalArgumentBuilder(final StringBuilder stringBuilder, final Object obj, final Object obj2) {
        stringBuilder.append(obj);
        stringBuilder.append(obj2);
        throw new IllegalArgumentException(stringBuilder.toString());
    }

    public static void throwIllegalStateMessage(final Object obj, final Object obj2, final String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).toString());
    }

    public static void throwIllegalStateFormat(final String str, final Object obj, final Object obj2, final Object obj3) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).append(obj3).toString());
    }

    @Override
    public boolean a(final int n, final int n2, final int n3, final int n4, final int n5) {
        return false;
    }

    @Override
    public void accept(final Object o) {
        k2_2 player = (k2_2) o;
        // Kinds 1, 5, 6, 7 and 9 each run their own player call; every other kind, including the 4
        // set by the String constructor, calls n.
        switch (this.kind) {
            case 1:
                player.F();
                return;
            case 5:
                player.stop();
                return;
            case 6:
                player.b0();
                return;
            case 7:
                player.B();
                return;
            case 9:
                player.b();
                return;
            default:
                player.n();
                return;
        }
    }

    @Override
    public Object apply_2(final Object o) {
        return m6.l0_2.t(((l2.h_2) o).q);
    }

    @Override
    public void b(final k2_2 player, final u_2 controller, final List list) {
        // Both branches make the same x0 call, so the list reaches the player whatever the kind.
        switch (this.kind) {
            case 2:
                player.x0(list);
                return;
            default:
                player.x0(list);
                return;
        }
    }

    @Override
    public Object j(final i0_2 session, final u_2 controller, final int n) {
        // Kinds 4, 8, 10 and 12 reject the call with ClassCastException. Every other kind gives
        // the controller to the session's s method and returns a future already holding r2_2(-6).
        switch (this.kind) {
            case 0: {
                session.s(controller);
                return y8.e0_2.U(new r2_2(-6));
            }
            case 4:
                throw new ClassCastException();
            case 8:
                throw new ClassCastException();
            case 10:
                throw new ClassCastException();
            case 12:
                throw new ClassCastException();
            default: {
                session.s(controller);
                return y8.e0_2.U(new r2_2(-6));
            }
        }
    }

    /**
     * The Object argument is discarded; only kind is kept.
     */
    public Preconditions(final int kind, final Object o) {
        this.kind = kind;
    }

    /**
     * The Object and String arguments are discarded; only kind is kept.
     */
    public Preconditions(final int kind, final Object o, final String s) {
        this.kind = kind;
    }

    public Preconditions(final int kind) {
        this.kind = kind;
    }
}
