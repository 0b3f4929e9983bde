/*
 * An AppCompatToggleButton subclass whose static c flips a toggle's checked state by calling
 * toggle.
 */
package androidx.nemosofts.material;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatToggleButton;

/** Two-state toggle button. */
public class ToggleView extends AppCompatToggleButton {

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void c(ToggleView toggleView) {
        toggleView.toggle();
    }
}
