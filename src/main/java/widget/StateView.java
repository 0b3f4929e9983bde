package widget;

import android.content.Context;
import android.view.View;

/** View that refreshes its drawable state from a posted task (pendingTask while queued). */
public class StateView extends View {

    public Runnable pendingTask;

    public StateView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
