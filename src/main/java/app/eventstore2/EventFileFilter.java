/*
 * Accepts only names that start with "event" and do not end in an underscore, which excludes
 * partial event files.
 */
package app.eventstore2;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilter implements FilenameFilter {
    public final boolean accept(final File dir, final String name) {
        // For example, "event0000000003" is accepted and "event0000000003_" is rejected.
        return name.startsWith("event") && !name.endsWith("_");
    }
}
