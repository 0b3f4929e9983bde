package refresh;

/** Reloads what it shows. */
public interface Refresher {

    void refresh();
}
