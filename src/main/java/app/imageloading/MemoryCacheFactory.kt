package app.imageloading

import android.app.ActivityManager
import android.content.pm.ApplicationInfo
import androidx.core.content.ContextCompat
import coil.memory.MemoryCache
import imageloader.ImageLoaderBuilder

internal class MemoryCacheFactory(
    private val builder: ImageLoaderBuilder
): () -> MemoryCache {
    override fun invoke(): MemoryCache {
        val context = builder.context
        val cacheBuilder = MemoryCache.a_2(context)
        val weakCache: coil.memory.h =
            if (cacheBuilder.c) coil.memory.f() else coil.memory.b_2()
        val strongCache: coil.memory.g = if (cacheBuilder.b) {
            val percent = cacheBuilder.a
            // Size the cache as a share of the app's memory class, in bytes
            val maxSize = if (percent > 0.0) {
                // Memory class in megabytes used when it cannot be read
                var memoryClass = 256
                // Any failure reading the memory class keeps the 256 MB fallback.
                try {
                    val manager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
                    memoryClass =
                        if (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0) manager.largeMemoryClass
                        else manager.memoryClass
                } catch (e: Exception) {
                }
                // toInt caps the product at Int.MAX_VALUE if it exceeds the int range.
                val megabyte = 1024.0
                (percent * memoryClass * megabyte * megabyte).toInt()
            } else {
                0
            }
            // Sizes of zero or less use coil.memory.a_2 instead of e.
            if (maxSize > 0) coil.memory.e(maxSize, weakCache) else coil.memory.a_2(weakCache)
        } else {
            coil.memory.a_2(weakCache)
        }
        return coil.memory.d_2(strongCache, weakCache)
    }
}
