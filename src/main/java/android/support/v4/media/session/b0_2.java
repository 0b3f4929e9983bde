package android.support.v4.media.session;

import android.media.session.MediaSession;

/** A media session; a.a is the framework session. */
public class b0_2 {
    public final Impl a;

    public b0_2(MediaSession session) {
        this.a = new Impl(session);
    }

    /** Holder of the framework session. */
    public static final class Impl {
        public final MediaSession a;

        public Impl(MediaSession session) {
            this.a = session;
        }
    }
}
