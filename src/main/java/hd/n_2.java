/*
 * Holds o1.i listeners in a CopyOnWriteArrayList, so iterating sees a snapshot even while
 * listeners are added. n runs a step at once on the caller's thread, and q stores an index in a.
 */
package hd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class n_2 {
    public Object f;
    public Object c;
    public final List<o1.i> listeners = new CopyOnWriteArrayList<>();

    public int a;
    public Object e;

    public void n(Runnable step) {
        step.run();
    }

    public void q(int index) {
        a = index;
    }
}
