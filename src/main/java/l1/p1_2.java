package l1;

/** Track group info: group b, adaptive c, support d, selected e. */
public class p1_2 {
    public static final String f = "0";
    public static final String g = "1";
    public static final String h = "3";
    public static final String i = "4";
    public j1_2 b;
    public boolean c;
    public int[] d;
    public boolean[] e;
}
