/*
 * Wraps a Handler: c posts a runnable to it and returns post's result, and b returns a new e0_2.
 */
package o1;

import android.os.Handler;

public class f0_2 {
    public final Handler a;

    public f0_2(Handler handler) {
        this.a = handler;
    }

    public boolean c(Runnable runnable) {
        return this.a.post(runnable);
    }

    public static e0_2 b() {
        return new e0_2();
    }
}
