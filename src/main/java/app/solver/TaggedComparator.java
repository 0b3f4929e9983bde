/*
 * Trims each stream id and parses it as a long, so "9" sorts before "10", unlike string order. A
 * null or non-numeric id is caught and counts as 0, sorting equal to "0". The kind field does not
 * affect ordering.
 */
package app.solver;

import java.util.Comparator;

import model.LiveStream;

/** Orders live streams by numeric stream id (kind 15: StreamListTask's newest-items list). */
public final class TaggedComparator implements Comparator<LiveStream> {

    public final int kind;

    public TaggedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(LiveStream a, LiveStream b) {
        return Long.compare(toNumber(a.streamId), toNumber(b.streamId));
    }

    private static long toNumber(String id) {
        try {
            return Long.parseLong(id.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
