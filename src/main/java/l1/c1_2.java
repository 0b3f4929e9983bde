package l1;

/** Three-int version record written to a Bundle by DispatchCallbacks 21. */
public class c1_2 {
    public static final String t = "0";
    public static final String u = "1";
    public static final String v = "2";
    public int q;
    public int r;
    public int s;
}
