package app.dispatch;

import java.io.IOException;

/** A playback error of an RTSP stream. */
public class y_2 extends IOException {
    public y_2(String message) {
        super(message);
    }

    public y_2(String message, IOException cause) {
        super(message, cause);
    }

    public y_2(Throwable cause) {
        super(cause);
    }
}
