/*
 * Pads the sign-in view by the insets it receives, passes the visibility flag for mask 8 to
 * SignInActivity.updateCodeLayout, and returns the insets unchanged.
 */
package app.welmetro.callbacks;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import lantevik.welmetro.activity.SignInActivity;

public final class SignInInsetsListener implements OnApplyWindowInsetsListener {
    public final SignInActivity activity;

    public SignInInsetsListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        final WindowInsetsCompat windowInsets = insets;
        final Insets combined = windowInsets.getInsets(519);
        final Insets imeOnly  = windowInsets.getInsets(8);
        // The bottom padding takes the larger of the two bottoms. For example, combined bottom 48
        // and mask-8 bottom 120 give a padding of 120, while left, top and right come from the
        // combined insets alone.
        view.setPadding(combined.left, combined.top, combined.right,
                Math.max(combined.bottom, imeOnly.bottom));
        final boolean keyboardOpen = windowInsets.isVisible(8);
        this.activity.updateCodeLayout(keyboardOpen);
        return insets;
    }
}
