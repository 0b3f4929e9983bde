package l1;

/** Listener flags snapshot. */
public class p_2 {
    public final android.util.SparseBooleanArray a = new android.util.SparseBooleanArray();
}
