package q4;

import androidx.recyclerview.widget.RecyclerView;

/** Fast-scroll bar state of a RecyclerView (ListScrollListener mode 3 updates it on scroll). */
public class FastScroller {
    public int a;
    public int k;
    public int l;
    public int n;
    public int o;
    public int q;
    public int r;
    public RecyclerView s;
    public boolean t;
    public boolean u;
    public int v;

    public void f(int state) {
        v = state;
        s.invalidate();
    }
}
