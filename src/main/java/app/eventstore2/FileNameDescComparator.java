/*
 * Orders files by name in descending string order, so "b" comes before "a".
 */
package app.eventstore2;

import java.io.File;
import java.util.Comparator;

public final class FileNameDescComparator implements Comparator {
    public final int compare(final Object a, final Object b) {
        final String c = ((File) a).getName();
        final String d = ((File) b).getName();
        // Arguments are swapped relative to a natural compare, which reverses the order.
        return d.compareTo(c);
    }
}
