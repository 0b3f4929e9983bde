/*
 * Compares two keys by the integers ranking maps them to, in ascending order.
 */
package comparator;

import java.util.Comparator;
import java.util.Map;

import model.StreamKey;

/** Orders episodes by their episode number in ranking (kind 2: SeriesDetailsTask). */
public final class SortComparator implements Comparator<StreamKey> {

    public final int kind;
    public final Map<StreamKey, Integer> ranking;

    public SortComparator(int kind, Map<StreamKey, Integer> ranking) {
        this.kind = kind;
        this.ranking = ranking;
    }

    @Override
    public int compare(StreamKey a, StreamKey b) {
        // Both keys must be in ranking, since unboxing a missing entry's null throws
        // NullPointerException; ranks 2 and 5 give a negative result.
        return Integer.compare(ranking.get(a), ranking.get(b));
    }
}
