package app.eventstore2;

import java.io.File;
import java.util.Comparator;

/**
 * Ascending file-name order, so the lowest (oldest) sequence comes first; the reverse of
 * FileNameDescComparator.
 */
public final class OldestFirstComparator implements Comparator {
    public final int compare(final Object a, final Object b) {
        return ((File) a).getName().compareTo(((File) b).getName());
    }
}
