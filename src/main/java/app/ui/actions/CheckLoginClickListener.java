/*
 * Click listener that dismisses the current dialog and then asks a DialogActivity to check login
 * and navigate.
 */
package app.ui.actions;

import android.view.View;

import app.util.AppUtils;
import lantevik.welmetro.activity.DialogActivity;

public final class CheckLoginClickListener implements View.OnClickListener {

    public final int mode;
    /**
     * Its r field must hold a DialogActivity. onClick casts it without a check, so a different
     * type throws ClassCastException.
     */
    public final androidx.media3.decoder.mpegh.a_2 adapter;

    public CheckLoginClickListener(androidx.media3.decoder.mpegh.a_2 holder, int i) {
        this.mode = i;
        this.adapter = holder;
    }

    @Override
    public final void onClick(View v) {
        int i = this.mode;
        androidx.media3.decoder.mpegh.a_2 holder = this.adapter;
        // Both branches take the same steps, dismissing first and then calling
        // checkLoginAndNavigate, so the mode has no effect on the outcome.
        if (i != 0) {
            AppUtils.dismissDialog();
            DialogActivity defaultFlag = (DialogActivity) holder.r;
            defaultFlag.checkLoginAndNavigate();
            return;
        }
        AppUtils.dismissDialog();
        DialogActivity dialog = (DialogActivity) holder.r;
        dialog.checkLoginAndNavigate();
    }
}
