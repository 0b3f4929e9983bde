package g2;

/** The RTSP client state; E is the playback state, C whether loading continues. */
public class v_2 {
    public boolean C;
    public int E;

    public void w() {
        if (!C) {
            E = 0;
        }
    }
}
