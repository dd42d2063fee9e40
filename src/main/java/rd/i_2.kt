package rd

import okio.Path

/** A zip central directory entry; [g] is the offset of its local header. */
class i_2(
    val canonicalPath: Path,
    val isDirectory: Boolean = false,
    val comment: String = "",
    val crc: Long = -1L,
    val compressedSize: Long = -1L,
    val size: Long = -1L,
    val compressionMethod: Int = -1,
    val g: Long = -1L,
) {
    val children = mutableListOf<Path>()
}
