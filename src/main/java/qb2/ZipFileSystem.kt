package qb2

import okio.FileSystem
import okio.Path
import rd.ZipEntry

/**
 * A read-only file system over the zip file at [zipPath], opened through [fileSystem]; [entries] maps
 * each canonical path in the archive (directories included) to its central directory entry.
 */
class ZipFileSystem(
    val zipPath: Path,
    val fileSystem: FileSystem,
    val entries: Map<Path, ZipEntry>,
)
