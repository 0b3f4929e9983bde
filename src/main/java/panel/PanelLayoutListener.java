/*
 * Layout listener whose mode selects its action; only mode 0 does anything.
 */
package panel;

import android.view.ViewTreeObserver;

/** Case 0 removes itself after the first layout of the panel. */
public final class PanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final PanelController controller;

    public PanelLayoutListener(int mode, PanelController controller) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public void onGlobalLayout() {
        switch (mode) {
            case 0:
                // Unregistering on the first callback makes this listener run once; rootView must
                // already be non-null when the callback arrives.
                controller.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
        }
    }
}
