package app.dispatch;

import k2.p1_2;

/** A child period's stream wrapper; Y holds its track groups once prepared. */
public class v_2 {
    public p1_2 Y;

    public void a() {
        if (Y == null) {
            throw new IllegalStateException();
        }
    }

    public c_2 s;
}
