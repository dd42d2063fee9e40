package qb2

import java.io.Closeable
import okio.BufferedSource
import okio.Source
import okio.buffer

/** Buffered little-endian reader over a byte source (stands where okio's buffered source stood). */
class x_2(val source: BufferedSource) : Closeable {

    /** Reads a little-endian 32-bit int. */
    fun c0(): Int = source.readIntLe()

    /** Reads a little-endian 16-bit short. */
    fun n(): Short = source.readShortLe()

    /** Reads a little-endian 64-bit long. */
    fun A(): Long = source.readLongLe()

    fun skip(byteCount: Long) = source.skip(byteCount)

    /** Reads [byteCount] bytes as UTF-8 text. */
    fun t(byteCount: Int): String = source.readUtf8(byteCount.toLong())

    override fun close() = source.close()

    companion object {
        /** Buffers [source]. */
        fun b(source: Source): x_2 = x_2(source.buffer())
    }
}
