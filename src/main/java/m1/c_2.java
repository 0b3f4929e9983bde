package m1;

/** Audio focus manager: player c, attributes d, focus state set by b. */
public class c_2 {
    public u1.d0 c;
    public l1.e_2 d;
    public int state;
    public android.media.AudioManager manager;
    public android.media.AudioFocusRequest request;

    public void a() {
        if (manager != null && request != null) {
            manager.abandonAudioFocusRequest(request);
        }
    }

    public void b(int newState) {
        state = newState;
    }
}
