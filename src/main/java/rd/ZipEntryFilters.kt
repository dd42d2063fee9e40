package rd

/** Filters the zip entries a classpath root keeps. */
object ZipEntryFilters {
    /** Keeps every entry but class files. */
    val notClassFile: (ZipEntry) -> Boolean = { entry -> !entry.canonicalPath.name.endsWith(".class", ignoreCase = true) }
}
