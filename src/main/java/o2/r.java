package o2;

import java.util.ArrayList;

/** Sliding sample window. */
public class r {
    public final ArrayList<Object> a = new ArrayList<>();
    public int c = -1;
    public int d;
    public int e;
}
