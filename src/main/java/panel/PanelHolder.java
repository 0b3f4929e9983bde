/*
 * Keeps one PanelController that is fixed at construction.
 */
package panel;

/** Holds a panel controller. */
public final class PanelHolder {
    public final PanelController controller;

    public PanelHolder(PanelController controller) {
        this.controller = controller;
    }
}
