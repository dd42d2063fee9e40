package qb2

import java.io.File
import okio.Path
import okio.Path.Companion.toOkioPath

/** A path on a file system (stands where the okio library's Path stood). */
class B_2(val path: Path) {

    override fun toString(): String = path.toString()

    companion object a_2 {
        /** The path of [file], normalized. */
        fun b(file: File): B_2 = B_2(file.toOkioPath(true))
    }
}
