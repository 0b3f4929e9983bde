/*
 * Holds a value, a kind and a target. The kind selects what a click does, and for kind 1 the
 * target must be a MultiScreenLayoutActivity or the cast throws.
 */
package common;

import android.content.SharedPreferences;
import android.view.View;

import lantevik.welmetro.activity.MultiScreenLayoutActivity;

/** Kind 1: a multi-screen row click stores its screen count as "screen_data" and refreshes the checkmarks. */
public final class ScreenClickListener implements View.OnClickListener {

    public final int value;
    public final int kind;
    public final Object target;

    public ScreenClickListener(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 1 does nothing on click.
        switch (kind) {
            case 1:
                MultiScreenLayoutActivity activity = (MultiScreenLayoutActivity) target;
                ((SharedPreferences.Editor) activity.preferences.editor).putInt("screen_data", value).apply();
                // Runs after apply, whose in-memory write is visible at once, so the checkmarks
                // read the new value.
                activity.updateCheckmarks();
                break;
        }
    }
}
