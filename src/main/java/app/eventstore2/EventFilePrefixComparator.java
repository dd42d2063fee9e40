/*
 * Orders event files by their first MAX_RETAINED_EVENTS characters, so names with equal prefixes
 * compare as equal.
 */
package app.eventstore2;

import java.io.File;
import java.util.Comparator;

public final class EventFilePrefixComparator implements Comparator {

    public final int compare(final Object a, final Object b) {
        final String c = ((File) a).getName();
        final int d = EventPersister.MAX_RETAINED_EVENTS;
        // With the value 15, the prefix covers "event" plus the 10 padded sequence digits. Any
        // name shorter than 15 characters makes substring throw StringIndexOutOfBoundsException.
        final String e = c.substring(0, d);
        final String f = ((File) b).getName().substring(0, d);
        return e.compareTo(f);
    }
}
