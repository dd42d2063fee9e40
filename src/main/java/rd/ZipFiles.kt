/*
 * Parses zip central directory file headers into ZipEntry values and arranges them into a tree
 * keyed by path. readCentralDirectoryZipEntry reads one header field by field in little-endian
 * order, widening unsigned fields and taking 64-bit replacements from the zip64 extra field.
 * buildIndex then sorts the parsed entries and links each to its parent directory, creating
 * directory entries the archive does not list. The source must sit at the start of a header, and
 * each read consumes the whole header, including its name, extra field and comment.
 */
package rd

import java.io.IOException
import okio.BufferedSource
import okio.Path
import okio.Path.Companion.toPath

/** Zip file reading: central directory entries and the path index built from them. */
object ZipFiles {

    /** [value] as "0x" followed by hex digits. */
    fun hex(value: Int): String = "0x" + Integer.toHexString(value)

    /** Reads one central directory file header from [source]. */
    fun readCentralDirectoryZipEntry(source: BufferedSource): ZipEntry {
        // The header is rejected before any other field is read if it does not start with the
        // expected signature.
        val signature = source.readIntLe()
        if (signature != 33639248) {
            throw IOException("bad zip: expected " + hex(33639248) + " but was " + hex(signature))
        }
        source.skip(4L)
        val bitFlag = source.readShortLe().toInt() and 0xffff
        // Bit 0 of the flag marks an encrypted entry, and those are refused.
        if (bitFlag and 1 != 0) {
            throw IOException("unsupported zip: general purpose bit flag=" + hex(bitFlag))
        }
        val compressionMethod = source.readShortLe().toInt() and 0xffff
        source.skip(4L)
        // The mask reads the 32-bit field as unsigned, so 0xffffffff becomes 4294967295 rather
        // than -1.
        val crc = source.readIntLe().toLong() and 0xffffffffL
        var compressedSize = source.readIntLe().toLong() and 0xffffffffL
        var size = source.readIntLe().toLong() and 0xffffffffL
        val nameSize = source.readShortLe().toInt() and 0xffff
        val extraSize = source.readShortLe().toInt() and 0xffff
        val commentByteCount = source.readShortLe().toInt() and 0xffff
        source.skip(8L)
        var offset = source.readIntLe().toLong() and 0xffffffffL
        val name = source.readUtf8(nameSize.toLong())
        if ('\u0000' in name) throw IOException("bad zip: filename contains 0x00")

        // The zip64 extra field (id 1) holds the 64-bit values of the fields set to 0xffffffff.
        var remaining = extraSize.toLong()
        // Each extra record is a 4-byte id and size header followed by that many bytes; for
        // example, an extraSize of 28 holding one 24-byte zip64 record leaves 28 - 4 - 24 = 0,
        // which ends the loop.
        while (remaining > 0L) {
            if (remaining < 4L) throw IOException("bad zip: truncated header in extra field")
            val headerId = source.readShortLe().toInt() and 0xffff
            val dataSize = (source.readShortLe().toInt() and 0xffff).toLong()
            remaining -= 4L
            if (remaining < dataSize) throw IOException("bad zip: truncated value in extra field")
            var read = 0L
            if (headerId == 1) {
                // Zip64 values appear only for fields that overflowed, always in the order size,
                // compressed size, offset; read counts the bytes they used.
                if (size == 0xffffffffL && read + 8L <= dataSize) { size = source.readLongLe(); read += 8L }
                if (compressedSize == 0xffffffffL && read + 8L <= dataSize) { compressedSize = source.readLongLe(); read += 8L }
                if (offset == 0xffffffffL && read + 8L <= dataSize) { offset = source.readLongLe(); read += 8L }
            }
            // Unused bytes and records with other ids are skipped, so the next record starts
            // aligned.
            source.skip(dataSize - read)
            remaining -= dataSize
        }
        val comment = source.readUtf8(commentByteCount.toLong())
        return ZipEntry(
            "/".toPath() / name,
            name.endsWith("/"),
            comment,
            crc,
            compressedSize,
            size,
            compressionMethod,
            offset,
        )
    }

    /** Maps every entry and every directory above it, down from the root, by canonical path. */
    fun buildIndex(entries: List<ZipEntry>): Map<Path, ZipEntry> {
        val root = "/".toPath()
        // The root is added first so that every upward walk ends at an existing directory.
        val result = mutableMapOf(root to ZipEntry(root, isDirectory = true))
        for (entry in entries.sortedBy { it.canonicalPath }) {
            // put replaces an earlier entry at the same path and skips linking, because that path
            // is already a child of its parent.
            if (result.put(entry.canonicalPath, entry) != null) continue
            var child = entry
            // Climbs toward the root, creating missing directories; for example, /a/b/c.txt with
            // only the root present creates /a/b and /a, linking each under the one above.
            while (true) {
                val parentPath = child.canonicalPath.parent ?: break
                var parent = result[parentPath]
                if (parent != null) {
                    parent.children += child.canonicalPath
                    break
                }
                parent = ZipEntry(parentPath, isDirectory = true)
                result[parentPath] = parent
                parent.children += child.canonicalPath
                child = parent
            }
        }
        return result
    }
}
