package rd

import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath

/** File system over the class loader [b]'s resources; the files behind them are read through [c]. */
class g(val b: ClassLoader, val c: FileSystem = FileSystem.SYSTEM) {

    companion object {
        /** The root of every classpath root. */
        val e: Path = "/".toPath()
    }
}
