package panel;

import android.view.View;

/** A panel with a pending action and a value to apply. */
public abstract class PanelController {
    public View rootView;
    public Object pendingAction;
    public boolean enabled;
    public Object lastValue;

    public abstract void refresh(boolean force);

    public abstract void applyValue(Object value);
}
