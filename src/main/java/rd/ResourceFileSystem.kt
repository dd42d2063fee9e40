package rd

import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath

/** File system over the class loader [classLoader]'s resources; the files behind them are read through [systemFileSystem]. */
class ResourceFileSystem(val classLoader: ClassLoader, val systemFileSystem: FileSystem = FileSystem.SYSTEM) {

    companion object {
        /** The root of every classpath root. */
        val ROOT: Path = "/".toPath()
    }
}
