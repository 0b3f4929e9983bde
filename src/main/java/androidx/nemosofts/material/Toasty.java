/*
 * Builds and shows a custom short toast: a rounded, coloured TextView whose style index picks both
 * the colour and the optional icon. The two helpers close a dialog; c skips closing once the
 * activity is finishing.
 */
package androidx.nemosofts.material;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/** Shows a coloured toast; type 0 error, 1 success, 2 warning, 3 info. */
public final class Toasty {

    private static final int[] COLORS = {0xFFD32F2F, 0xFF388E3C, 0xFFF57C00, 0xFF1976D2};
    private static final int[] ICONS = {android.R.drawable.ic_dialog_alert, android.R.drawable.checkbox_on_background,
            android.R.drawable.ic_dialog_alert, android.R.drawable.ic_dialog_info};

    private Toasty() {
    }

    public static void makeText(Context context, String message, int type) {
        makeText(context, false, message, type);
    }

    public static void makeText(Context context, boolean withIcon, String message, int type) {
        // Any type outside 0 to 3 falls back to the info style; for example, type 7 shows blue.
        int style = (type >= 0 && type < COLORS.length) ? type : 3;
        float density = context.getResources().getDisplayMetrics().density;
        // Both the 12 dp padding and the 8 dp corner radius scale with density; for example, a
        // density of 3 gives 36 px of padding.
        int padding = (int) (12 * density);

        GradientDrawable background = new GradientDrawable();
        background.setColor(COLORS[style]);
        background.setCornerRadius(8 * density);

        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(padding, padding, padding, padding);
        view.setBackground(background);
        if (withIcon) {
            view.setCompoundDrawablePadding(padding);
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(ICONS[style], 0, 0, 0);
        }

        // The application context is used so the toast is not tied to the context passed in.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * Closes the dialog whatever view was clicked.
     */
    public static void handleDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Dismisses only while the activity is not finishing.
     */
    public static void c(Activity activity, Dialog dialog) {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
