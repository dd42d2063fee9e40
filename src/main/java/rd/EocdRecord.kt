package rd

/**
 * The end of central directory record of a zip file: [entryCount] entries, the directory at offset
 * [centralDirectoryOffset], [commentByteCount] comment bytes.
 */
class EocdRecord(val entryCount: Long, val centralDirectoryOffset: Long, val commentByteCount: Int)
