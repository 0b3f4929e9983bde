package g2;

import app.dispatch.y_2;

/** An RTSP error that asks for a retry over TCP. */
public class u_2 extends y_2 {
    public u_2(String message) {
        super(message);
    }
}
