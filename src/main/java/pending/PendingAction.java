package pending;

/** An action kept until it is executed. */
public final class PendingAction {
    public final Runnable action;

    public PendingAction(Runnable action) {
        this.action = action;
    }

    public static void execute(PendingAction pendingAction) {
        pendingAction.action.run();
    }
}
