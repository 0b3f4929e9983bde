package media;

/** Loads media. */
public interface MediaLoader {
    void load();
}
