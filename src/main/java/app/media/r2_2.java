/*
 * Stores an int code beside Bundle.EMPTY, a single shared empty bundle, so every instance's b is
 * the same object.
 */
package app.media;

import android.os.Bundle;

public class r2_2 {
    public final int a;
    public final Bundle b;

    public r2_2(int code) {
        this.a = code;
        this.b = Bundle.EMPTY;
    }
}
