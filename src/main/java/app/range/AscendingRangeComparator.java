/*
 * Orders LongRange objects by ascending start value; the end values play no part.
 */
package app.range;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AscendingRangeComparator<T> implements Comparator {
    @Override
    public final int compare(final Object a, final Object b) {
        final long c = ((LongRange) a).start;
        final long d = ((LongRange) b).start;
        // Ranges with equal starts compare as equal, so a sort keeps their existing relative
        // order.
        return ComparisonsKt.compareValues(c, d);
    }
}
