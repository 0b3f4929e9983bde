package common;

/** Placeholder runnable a screen holds until onCreate sets up its category overlay. */
public final class RunnableFactory implements Runnable {

    public final int kind;

    public RunnableFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
