package rd

/** Filters the zip entries a classpath root keeps. */
object h {
    /** Keeps every entry but class files. */
    val a: (i_2) -> Boolean = { entry -> !entry.canonicalPath.name.endsWith(".class", ignoreCase = true) }
}
