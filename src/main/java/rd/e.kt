package rd

/** The end of central directory record of a zip file: [a] entries, the directory at offset [b], [c] comment bytes. */
class e(val a: Long, val b: Long, val c: Int)
