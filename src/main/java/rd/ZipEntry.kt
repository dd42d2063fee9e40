package rd

import okio.Path

/** A zip central directory entry; [offset] is the offset of its local header. */
class ZipEntry(
    val canonicalPath: Path,
    val isDirectory: Boolean = false,
    val comment: String = "",
    val crc: Long = -1L,
    val compressedSize: Long = -1L,
    val size: Long = -1L,
    val compressionMethod: Int = -1,
    val offset: Long = -1L,
) {
    val children = mutableListOf<Path>()
}
