package common;

/** Placeholder task of EPGTwoActivity (kind 2), replaced once the category overlay is set up. */
public final class ActionDialogCallback implements Runnable {
    public final int kind;

    public ActionDialogCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
