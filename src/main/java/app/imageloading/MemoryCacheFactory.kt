/*
 * Each call builds a new in-memory image cache from the builder's context; no instance is kept or
 * shared.
 */
package app.imageloading

import coil.memory.MemoryCache
import imageloader.ImageLoaderBuilder

internal class MemoryCacheFactory(
    private val builder: ImageLoaderBuilder
): () -> MemoryCache {
    override fun invoke(): MemoryCache {
        val context = builder.context
        return MemoryCache.Builder(context).build()
    }
}
