/*
 * Carries a message, an int code and a Bundle of extras in final fields set at construction.
 */
package app.media;

import android.os.Bundle;

public class p2_2 {
    public final String b;
    public final int a;
    public final Bundle c;

    public p2_2(String message, int code, Bundle extras) {
        this.b = message;
        this.a = code;
        this.c = extras;
    }
}
