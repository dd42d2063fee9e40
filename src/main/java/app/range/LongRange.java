/*
 * Immutable holder of a long start and end pair.
 */
package app.range;

public final class LongRange {
    public final long start;
    public final long end;

    public LongRange(final long start, final long end, final int flags) {
        this.start = start;
        this.end = end;
    }
}
