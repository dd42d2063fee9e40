/*
 * Accepts any file whose name begins with the prefix given at construction; the directory argument
 * is ignored.
 */
package app.eventstore2;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFileFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFileFilter(final String prefix) {
        // Fixed per instance; each different prefix needs its own filter.
        this.prefix = prefix;
    }

    public final boolean accept(final File dir, final String name) {
        return name.startsWith(prefix);
    }
}
