package v1;

import android.util.Log;

/** Analytics collector: W sends event id with the given event time and payload; v is its listener set. */
public class d_2 {
    public final Listeners v = new Listeners();
    public long lastEventTime;

    public Object R() {
        return android.os.SystemClock.elapsedRealtime();
    }

    public Object V() {
        return android.os.SystemClock.elapsedRealtime();
    }

    public void W(Object eventTime, int eventId, Object event) {
        lastEventTime = (Long) eventTime;
        Log.d("AnalyticsCollector", "event " + eventId);
    }

    /** Listener set; d() releases it. */
    public static class Listeners {
        public boolean released;

        public void d() {
            released = true;
        }
    }
}
