/*
 * Pairs a CacheSource with a synchronized map whose keys may be any value.
 */
package app.search.ui

import data.CacheSource
import java.util.Collections
import java.util.HashMap

internal class SourceCache(val source: CacheSource) {
    val entries: MutableMap<Any?, Any?> = Collections.synchronizedMap(HashMap())
}
