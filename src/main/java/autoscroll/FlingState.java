package autoscroll;

import android.widget.ListView;

import widget.StateView;

/** One auto-scroll run over a list: the view it runs on, its timing and its flags. */
public class FlingState {

    public final StateView view;
    public final ListView scrollTarget;
    public final ScrollerState scroller = new ScrollerState();
    public boolean running;
    public boolean first = true;
    public boolean needsCancel;

    public FlingState(StateView view, ListView scrollTarget) {
        this.view = view;
        this.scrollTarget = scrollTarget;
    }

    public boolean canContinue() {
        return scrollTarget.getCount() > 0;
    }
}
