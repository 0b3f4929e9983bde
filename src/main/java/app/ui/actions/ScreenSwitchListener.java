/*
 * Click listener that tells a MultipleScreenActivity to switch layout and then dismisses the
 * dialog, with the mode choosing the layout.
 */
package app.ui.actions;

import android.view.View;

import app.util.AppUtils;
import listeners.DownloadListener;
import lantevik.welmetro.activity.MultipleScreenActivity;

public final class ScreenSwitchListener implements View.OnClickListener {

    public final int mode;
    /**
     * Its activity field is cast to MultipleScreenActivity on every click, so it must hold one, or
     * the click throws ClassCastException.
     */
    public final DownloadListener download;

    public ScreenSwitchListener(DownloadListener download, int i) {
        this.mode = i;
        this.download = download;
    }

    @Override
    public final void onClick(View v) {
        DownloadListener downloadListener = this.download;
        // For modes 0 to 3 the layout number is the mode plus one, so mode 2 selects layout 3. Any
        // other mode, negative ones included, selects layout 5.
        switch (mode) {
            case 0: {
                ((MultipleScreenActivity) downloadListener.activity).selectLayout(1);
                // Every branch selects the layout before the dialog is dismissed.
                AppUtils.dismissDialog();
                return;
            }
            case 1: {
                ((MultipleScreenActivity) downloadListener.activity).selectLayout(2);
                AppUtils.dismissDialog();
                return;
            }
            case 2: {
                ((MultipleScreenActivity) downloadListener.activity).selectLayout(3);
                AppUtils.dismissDialog();
                return;
            }
            case 3: {
                ((MultipleScreenActivity) downloadListener.activity).selectLayout(4);
                AppUtils.dismissDialog();
                return;
            }
            default: {
                ((MultipleScreenActivity) downloadListener.activity).selectLayout(5);
                AppUtils.dismissDialog();
            }
        }
    }
}
