/*
 * A SwitchCompat subclass whose static d flips a switch's checked state through toggle.
 */
package androidx.nemosofts.material;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** On/off switch. */
public class Switcher extends SwitchCompat {

    public Switcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void d(Switcher switcher) {
        switcher.toggle();
    }
}
