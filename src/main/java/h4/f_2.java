package h4;

/** A player; o.d is its legacy audio stream type. */
public class f_2 {
    public final AudioConfig o = new AudioConfig();

    /** Audio settings of the player. */
    public static final class AudioConfig {
        public int d;
    }
}
