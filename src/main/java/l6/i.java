package l6;

/** Frame-id predicate named by DispatchCallbacks. */
public interface i {
    boolean a(int version, int id0, int id1, int id2, int id3);
}
