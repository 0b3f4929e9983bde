package app.welmetro.callbacks;

import android.view.View;

import lantevik.welmetro.activity.SignInActivity;

public final class SignInInsetsListener implements p0.w_2 {
    public final SignInActivity activity;

    public SignInInsetsListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public p0.x1_2 p(View view, p0.x1_2 insets) {
        final int mode = SignInActivity.screenMode;
        final p0.t1_2 windowInsets = insets.a;
        final i0.c_2 combined = windowInsets.h(519);
        final i0.c_2 imeOnly  = windowInsets.h(8);
        // The bottom padding is the larger of the two insets' bottom values, so the view clears
        // whichever of them is taller.
        view.setPadding(combined.a, combined.b, combined.c,
                Math.max(combined.d, imeOnly.d));
        final boolean keyboardOpen = windowInsets.s(8);
        this.activity.setKeyboardVisible(keyboardOpen);
        return insets;
    }
}
