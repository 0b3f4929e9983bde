package fd;

import rd.e0_2;

/** A connection; h() gives its socket streams. */
public class f_2 {
    public e0_2 socket;

    public e0_2 h() {
        return socket;
    }

    public void cancel() {
        socket.cancel();
    }
}
