package dialogs;

import android.app.Dialog;
import android.content.Context;

/** Dialog listing player options; its close button dismisses it (ClickActionListener 6). */
public class OptionsDialog extends Dialog {

    public OptionsDialog(Context context) {
        super(context);
    }
}
