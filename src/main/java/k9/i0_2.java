package k9;

import java.util.ArrayList;
import java.util.Collection;

/** A property; J and K are its getter and setter, v whether it is mutable. */
public class i0_2 {
    public Object J;
    public Object K;
    public boolean v;
    public final ArrayList<Object> contextReceivers = new ArrayList<>();

    public Collection T() {
        return contextReceivers;
    }
}
