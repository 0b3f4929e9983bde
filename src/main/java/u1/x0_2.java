package u1;

/** Player message: target a receives type c and payload d; a(true) marks it processed. */
public class x0_2 {
    public Target a;
    public int c;
    public Object d;
    public boolean processed;

    public synchronized void a(boolean done) {
        processed = processed || done;
        notifyAll();
    }

    /** Receiver of player messages. */
    public interface Target {
        void handleMessage(int type, Object payload);
    }
}
