/*
 * Each field is set once in the constructor and is not parsed or checked. The times and epoch
 * timestamps stay strings, and the title stays Base64 until a reader decodes it.
 */
package model;

/** A catch-up programme: start/end times, Base64 title, epoch timestamps and archive status. */
public class CatchUpItem {
    public final String start;
    public final String end;
    public final String title;
    public final String startTimestamp;
    public final String stopTimestamp;
    public final int status;

    public CatchUpItem(String start, String end, String title, String startTimestamp, String stopTimestamp, int status) {
        this.start = start;
        this.end = end;
        this.title = title;
        this.startTimestamp = startTimestamp;
        this.stopTimestamp = stopTimestamp;
        this.status = status;
    }
}
