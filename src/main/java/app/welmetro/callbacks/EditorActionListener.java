/*
 * Handles the keyboard's search and done keys on a text field.
 */
package app.welmetro.callbacks;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import lantevik.welmetro.activity.SearchActivity;

/** Search key of a search field: mode 6 runs SearchActivity.search(); category fields filter while typing, so only close the keyboard. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final Object target;

    public EditorActionListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other IME actions return false so the field's default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        // Only mode 6 casts target to SearchActivity; other modes never touch target.
        if (mode == 6) {
            ((SearchActivity) target).search();
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Returning true consumes the action after the keyboard is closed.
        return true;
    }
}
