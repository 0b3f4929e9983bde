package model;

/** An EPG programme: Base64 title and start/stop epoch-second timestamps. */
public class EpgListing {
    public final String title;
    public final String start;
    public final String stop;

    public EpgListing(String title, String start, String stop) {
        this.title = title;
        this.start = start;
        this.stop = stop;
    }
}
