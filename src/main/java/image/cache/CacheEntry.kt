package image.cache

import java.io.Closeable
import okio.BufferedSource

/**
 * An open entry of the image disk cache: its stored metadata and the source of its data. Closing
 * it releases the entry.
 */
abstract class CacheEntry : Closeable {

    abstract fun getMetadata(): Metadata?

    abstract fun getSource(): BufferedSource

    abstract override fun close()

    /** What was stored with the data: the response headers it was cached from. */
    class Metadata(val headers: Map<String, String>)
}
