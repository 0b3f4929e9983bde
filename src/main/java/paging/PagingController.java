package paging;

import androidx.fragment.app.Fragment;

/** A fragment whose list loads page by page; loadRequested is set when scrolling asks for the next page. */
public abstract class PagingController extends Fragment {

    public Boolean loadRequested = Boolean.FALSE;

    public abstract void loadData();
}
