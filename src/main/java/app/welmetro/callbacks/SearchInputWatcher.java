/*
 * One TextWatcher serving several screens, with the screen selected by the mode fixed at
 * construction. Modes 0 to 6 filter a list adapter on every keystroke in onTextChanged. They read
 * the adapter from the target activity, except mode 6, which uses the target itself as the
 * adapter. Any other mode treats the target as a CodeInputView; in afterTextChanged it normalises
 * the entered code and refreshes the display. The target must match the type its mode expects,
 * since each branch casts it and a mismatch throws ClassCastException.
 */
package app.welmetro.callbacks;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import app.adapter.CategoryAdapter;
import app.adapter.CategoryAdapter2;
import app.adapter.ListFilter;

import lantevik.welmetro.activity.CatchUpActivity;
import lantevik.welmetro.activity.CatchUpLiveActivity;
import lantevik.welmetro.activity.CategoriesActivity;
import lantevik.welmetro.activity.FilterActivity;
import lantevik.welmetro.activity.MovieActivity;
import lantevik.welmetro.activity.SeriesActivity;
import lantevik.welmetro.view.CodeInputView;

public final class SearchInputWatcher implements TextWatcher {

    public final int mode;
    /**
     * Typed as Object because its class depends on mode: an activity for modes 0 to 5, a
     * CategoryAdapter2 for mode 6, and a CodeInputView otherwise.
     */
    public final Object target;

    public SearchInputWatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing to do before the text changes.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                CatchUpActivity activity = (CatchUpActivity) target;
                CategoryAdapter adapter = activity.adapter;
                // A null adapter makes the keystroke a no-op, and nothing is queued for later.
                if (adapter != null) {
                    // The filter is created on first use and stored on the adapter, so later
                    // keystrokes reuse it; modes 0 and 2 build it with 0, and mode 1 builds it
                    // with 2.
                    if (adapter.filter == null) {
                        adapter.filter = new ListFilter(adapter, 0);
                    }
                    adapter.filter.filter(s);
                }
                break;

            case 1:
                CatchUpLiveActivity liveActivity = (CatchUpLiveActivity) target;
                live.LiveAdapter liveAdapter = liveActivity.adapter;
                if (liveAdapter != null) {
                    if (liveAdapter.filter == null) {
                        liveAdapter.filter = new ListFilter(liveAdapter, 2);
                    }
                    ((ListFilter) (liveAdapter.filter)).filter(s);
                }
                break;

            case 2:
                CategoriesActivity catsActivity = (CategoriesActivity) target;
                CategoryAdapter catAdapter = catsActivity.adapter;
                if (catAdapter != null) {
                    if (catAdapter.filter == null) {
                        catAdapter.filter = new ListFilter(catAdapter, 0);
                    }
                    catAdapter.filter.filter(s);
                }
                break;

            case 3:
                FilterActivity filterActivity = (FilterActivity) target;
                CategoryAdapter2 filterAdapter = filterActivity.categoryAdapter;
                if (filterAdapter != null) {
                    // CategoryAdapter2 supplies its own filter, so modes 3 to 6 create nothing and
                    // only guard against a null adapter.
                    filterAdapter.getCategoryFilter().filter(s);
                }
                break;

            case 4:
                MovieActivity movieActivity = (MovieActivity) target;
                CategoryAdapter2 movieAdapter = movieActivity.categoryAdapter;
                if (movieAdapter != null) {
                    movieAdapter.getCategoryFilter().filter(s);
                }
                break;

            case 5:
                SeriesActivity seriesActivity = (SeriesActivity) target;
                CategoryAdapter2 seriesAdapter = seriesActivity.categoryAdapter;
                if (seriesAdapter != null) {
                    seriesAdapter.getCategoryFilter().filter(s);
                }
                break;

            case 6:
                CategoryAdapter2 barAdapter = (CategoryAdapter2) target;
                if (barAdapter != null) {
                    barAdapter.getCategoryFilter().filter(s);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Modes 0 to 6 do all their work in onTextChanged, so only the code input mode acts here.
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            default: {
                CodeInputView codeView = (CodeInputView) target;
                // While isFormatting is set, the text is left untouched and the display is not
                // refreshed.
                if (!codeView.isFormatting) {
                    String cleaned = CodeInputView.formatCode(editable.toString());
                    // When formatting changed the text, it is written back through
                    // setFormattedText and no display update happens in this pass; only text that
                    // is already formatted reaches updateDisplay and the length check.
                    if (!cleaned.equals(editable.toString())) {
                        CodeInputView.setFormattedText(codeView, cleaned);
                    } else {
                        codeView.updateDisplay();
                        // Hide the keyboard once the full code has been entered.
                        if (cleaned.length() == 12) {
                            InputMethodManager imm = (InputMethodManager) codeView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) imm.hideSoftInputFromWindow(codeView.getWindowToken(), 0);
                        }
                    }
                }
                break;
            }
        }
    }
}
