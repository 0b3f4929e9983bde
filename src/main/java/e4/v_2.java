package e4;

import android.view.View;

/** Media route controller; q attaches the route button. */
public class v_2 {
    public final ButtonHost q = new ButtonHost();

    /** Holds the route button. */
    public static final class ButtonHost {
        public View button;

        public void h(View button, boolean attach) {
            this.button = attach ? button : null;
        }
    }
}
