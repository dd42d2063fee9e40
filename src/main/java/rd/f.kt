package rd

import java.io.Closeable
import okio.FileHandle
import okio.FileSystem
import okio.Source
import qb2.B_2

/** The local file system, opening files read-only. */
class f(val fileSystem: FileSystem = FileSystem.SYSTEM) {

    /** Opens [path] for reading. */
    fun k(path: B_2): Handle = Handle(fileSystem.openReadOnly(path.path))

    /** An open file: its size and sources reading from an offset. */
    class Handle(val handle: FileHandle) : Closeable {

        /** The file's size in bytes. */
        fun z(): Long = handle.size()

        /** A source reading from [offset]. */
        fun C(offset: Long): Source = handle.source(offset)

        override fun close() = handle.close()
    }
}
