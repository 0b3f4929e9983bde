/*
 * Click listener that saves the chosen sort mode and descending flag for one category. It then
 * triggers a refresh and dismisses the dialog.
 */
package app.ui.actions;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import app.session.AppStore;
import app.util.AppUtils;

public final class SortApplyListener implements View.OnClickListener {

    public final RadioGroup sortGroup;
    /**
     * Radio button ids in sort order. The position of the checked id in this array is the value
     * saved as the sort mode.
     */
    public final int[] sortValues;
    public final AppStore preferences;
    public final int categoryId;
    public final CheckBox descCheckBox;
    public final RetryListener refresher;

    public SortApplyListener(RadioGroup radioGroup, int[] iArr, AppStore preferences, int i, CheckBox checkBox, RetryListener retryListener) {
        this.sortGroup = radioGroup;
        this.sortValues = iArr;
        this.preferences = preferences;
        this.categoryId = i;
        this.descCheckBox = checkBox;
        this.refresher = retryListener;
    }

    @Override
    public final void onClick(View v) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.preferences.editor;
        int checkedRadioButtonId = this.sortGroup.getCheckedRadioButtonId();
        // The scan covers up to five entries, so the array needs at least five unless the checked
        // id turns up earlier; otherwise indexing throws. With no match, for instance when no
        // button is checked (-1), the mode stays 0.
        int i = 0;
        int i2 = 0;
        while (true) {
            if (i >= 5) {
                break;
            } else if (this.sortValues[i] == checkedRadioButtonId) {
                i2 = i;
                break;
            } else {
                i++;
            }
        }
        int i3 = this.categoryId;
        // Keys carry the category id. With categoryId 7 and the third id checked, 2 is written
        // under sort_mode_7 and the checkbox state under sort_desc_7.
        editor.putInt("sort_mode_" + i3, i2);
        editor.apply();
        boolean isChecked = this.descCheckBox.isChecked();
        editor.putBoolean("sort_desc_" + i3, isChecked);
        editor.apply();
        // apply() updates the in-memory preferences at once, so by the time onRetry runs, both new
        // values are already visible to readers of the same preferences.
        this.refresher.onRetry();
        AppUtils.dismissDialog();
    }
}
