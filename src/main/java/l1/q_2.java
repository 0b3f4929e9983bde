/*
 * Mutable builder of r. Most int fields start at -1 and the two floats at -1f, while n starts at 0
 * and r at Long.MAX_VALUE; the object fields start null.
 */
package l1;

/** Builder of r. */
public class q_2 {
    public String a;
    public String b;
    public java.util.List c;
    public String d;
    public int e = -1;
    public int f = -1;
    public int g = -1;
    public int h = -1;
    public int i = -1;
    public String j;
    public String l;
    public String m;
    public int n;
    public java.util.List p;
    public n_2 q;
    public long r = Long.MAX_VALUE;
    public int t = -1;
    public int u = -1;
    public int v = -1;
    public int w = -1;
    public float x = -1f;
    public int y = -1;
    public float z = -1f;
    public byte[] A;
    public int B = -1;
    public int D = -1;
    public i C;
    public int E = -1;
    public int F = -1;
    public int G = -1;
    public int H = -1;
    public int I = -1;
    public int J = -1;
    public int L = -1;
    public int M = -1;
    public int N = -1;
}
