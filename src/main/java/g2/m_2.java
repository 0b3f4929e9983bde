/*
 * A Runnable that reposts itself on the main looper every delay milliseconds while s is true.
 * Clearing s ends the chain at its next run.
 */
package g2;

import android.os.Handler;
import android.os.Looper;

public class m_2 implements Runnable {
    public final n_2 r;
    public final long delay;
    public final Handler q = new Handler(Looper.getMainLooper());
    public boolean s;

    public m_2(n_2 client, long delay) {
        this.r = client;
        this.delay = delay;
    }

    @Override
    public void run() {
        if (this.s) {
            this.q.postDelayed(this, this.delay);
        }
    }
}
