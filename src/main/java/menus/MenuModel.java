package menus;

/** A menu whose item updates can be paused. */
public interface MenuModel {
    void stopItemUpdates();

    void startItemUpdates();
}
