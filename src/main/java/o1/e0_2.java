package o1;

import android.os.Message;

/** Pooled message: a is the message, b() sends it. */
public class e0_2 {
    public Message a;

    public void b() {
        a.sendToTarget();
        a = null;
    }
}
