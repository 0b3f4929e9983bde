package widget;

import android.content.Context;

import androidx.appcompat.widget.SearchView;

/** Search text field; v is set while a request to show the soft keyboard is pending. */
public class SearchAutoComplete extends SearchView.SearchAutoComplete {

    public boolean v;

    public SearchAutoComplete(Context context) {
        super(context);
    }
}
