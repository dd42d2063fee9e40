package io.diskcache;

import kotlinx.coroutines.CoroutineDispatcher;
import app.coroutines.internal.CoroutineDispatchers;

import android.os.StatFs;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import qb2.FileSource;
import qb2.FileSystemHelper;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qb2.m_2;

/**
 * A cache on a file system whose entries each consist of a metadata file and a data file.
 */
public interface DiskCache {
    /**
     * Returns an editor for the entry named {@code key}, or null if none can be opened.
     */
    @Nullable
    RealDiskCache.RealEditor edit(@NotNull String key) throws IOException;

    /**
     * Returns a snapshot of the entry named {@code key}, or null if there is none.
     */
    @Nullable
    RealDiskCache.RealSnapshot get(@NotNull String key) throws IOException;

    /**
     * The file system in which the cache data is stored.
     */
    @NotNull
    m_2 getFileSystem();

    /**
     * A read-only view of a cache entry.
     */
    interface DiskCacheSnapshot extends Closeable {
        /**
         * Returns the metadata file of this entry.
         */
        @NotNull
        FileSystemHelper getMetadata();

        /**
         * Returns the data file of this entry.
         */
        @NotNull
        FileSystemHelper getData();

        /**
         * Closes this snapshot and returns an editor for the same entry, or null if none can be opened.
         */
        @Nullable
        RealDiskCache.RealEditor openEditor() throws IOException;
    }

    /**
     * Used to set the configuration of a {@link DiskCache}.
     */
    final class Builder {
        @NotNull
        public final FileSource fileSystem = m_2.a;
        /**
         * Required. The directory where the cache's data and metadata files are stored.
         */
        @Nullable
        public FileSystemHelper directory;
        public final double maxSizeFraction = 0.02; // 2%
        public final long minSize = 10L * 1024L * 1024L; // 10 MiB
        public final long maxSize = 250L * 1024L * 1024L; // 250 MiB
        @NotNull
        public final CoroutineDispatcher dispatcher = CoroutineDispatchers.io;

        /**
         * Create the {@link DiskCache} instance.
         */
        @NotNull
        public final RealDiskCache build() {
            FileSystemHelper diskDirectory = directory;
            if (diskDirectory == null) {
                throw new IllegalStateException("directory == null");
            }

            long maxSize;
            // Example: 64 GiB of disk gives 1.28 GiB, clamped to 250 MiB. 200 MiB of disk gives 4
            // MiB, raised to 10 MiB.
            if (maxSizeFraction > 0.0) {
                try {
                    File location = diskDirectory.toFile();
                    // StatFs needs an existing path. The result is ignored because the directory
                    // may already exist.
                    location.mkdir();
                    StatFs stats = new StatFs(location.getAbsolutePath());
                    maxSize = RangesKt.coerceIn(
                            (long) (maxSizeFraction * stats.getBlockCountLong() * stats.getBlockSizeLong()),
                            minSize, this.maxSize);
                } catch (Exception e) {
                    // If the directory or StatFs fails for any reason, the cache falls back to the
                    // 10 MiB minimum.
                    maxSize = minSize;
                }
            } else {
                // A non-positive fraction gives a zero-size cache.
                maxSize = 0L;
            }

            return new RealDiskCache(maxSize, dispatcher, fileSystem, diskDirectory);
        }
    }
}
