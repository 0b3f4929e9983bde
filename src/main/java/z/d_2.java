package z;

/** A layout widget: o0 the dimension behaviours, t the match constraint defaults, V the ratio. */
public class d_2 {
    public int[] o0 = new int[2];
    public int[] t = new int[2];
    public float V;
    public boolean E;
    public int Z;
    public int a0_3;
    public int b0;
    public int width;
    public int height;

    public int o() {
        return width;
    }

    public int i() {
        return height;
    }

    public void K(int w) {
        width = Math.max(w, a0_3);
    }

    public void H(int h) {
        height = Math.max(h, b0);
    }
}
