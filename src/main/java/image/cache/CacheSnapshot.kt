/*
 * Wraps a cache entry's open source together with its metadata and closes that source when the
 * snapshot closes. Reads and close are synchronized, so a closed snapshot refuses any further
 * reads.
 */
package image.cache

import app.imageloader.internal.FileUtils
import java.io.File
import okio.BufferedSource

class CacheSnapshot(
    source: BufferedSource,
    private val fileProvider: () -> File,
    private val metadata: CacheEntry.Metadata?
) : CacheEntry() {

    private val source: BufferedSource? = source

    private var closed = false

    override fun getMetadata() = metadata

    @Synchronized
    override fun getSource(): BufferedSource {
        // Throws IllegalStateException once close has run.
        check(!closed) { "closed" }
        return source!!
    }

    @Synchronized
    override fun close() {
        closed = true
        if (source != null) {
            FileUtils.closeQuietly(source)
        }
    }
}
