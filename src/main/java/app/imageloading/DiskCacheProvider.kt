package app.imageloading

import imageloader.ImageLoaderBuilder
import app.imageloader.internal.FileUtils
import app.imageloader.internal.ImageLoaderHolder
import kotlin.io.FilesKt
import qb2.B_2

internal class DiskCacheProvider(
    private val builder: ImageLoaderBuilder
) : () -> N6.f {
    /**
     * Locked on the holder so concurrent calls build at most one disk cache and all share it.
     */
    override fun invoke(): N6.f = synchronized(ImageLoaderHolder) {
        ImageLoaderHolder.diskCache
            ?: N6.a_2.a_3()
                .apply { a = B_2.a_2.b(FilesKt.a(FileUtils.cacheDirectory(builder.context))) }
                .a()
                .also { ImageLoaderHolder.diskCache = it }
    }
}
