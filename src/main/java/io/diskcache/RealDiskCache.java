/*
 * Implements DiskCache on top of a DiskLruCache whose entries hold two files: index 0 is the
 * metadata file and index 1 the data file. Keys are hashed before reaching the inner cache, and
 * snapshots and editors are thin wrappers that turn entry files into FileSystemHelper paths.
 * Moving between a snapshot and an editor is done while holding the inner cache's lock.
 */
package io.diskcache;

import kotlinx.coroutines.CoroutineDispatcher;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qb2.FileSystemHelper;

import qb2.i_2;
import qb2.m_2;

public final class RealDiskCache implements DiskCache {
    @NotNull
    public final DiskLruCache cache;
    @NotNull
    public final m_2 fileSystem;

    public RealDiskCache(long maxSize, @NotNull CoroutineDispatcher dispatcher, @NotNull m_2 fileSystem, @NotNull FileSystemHelper directory) {
        this.fileSystem = fileSystem;
        this.cache = new DiskLruCache(maxSize, dispatcher, fileSystem, directory);
    }

    @Nullable
    @Override
    public RealEditor edit(@NotNull String key) throws IOException {
        // Entries are stored under the hex SHA-256 of the key.
        DiskLruCache.Editor diskEditor = cache.edit(i_2.a_2.c(key).d("SHA-256").g());
        if (diskEditor != null) {
            return new RealEditor(diskEditor);
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public RealSnapshot get(@NotNull String key) throws IOException {
        // Uses the same hashing as edit, so a key written through edit is found here; a null from
        // the inner cache means no readable entry for that key.
        DiskLruCache.Snapshot diskSnapshot = cache.get(i_2.a_2.c(key).d("SHA-256").g());
        if (diskSnapshot != null) {
            return new RealSnapshot(diskSnapshot);
        } else {
            return null;
        }
    }

    @NotNull
    @Override
    public m_2 getFileSystem() {
        return fileSystem;
    }

    public static final class RealSnapshot implements DiskCacheSnapshot {
        @NotNull
        public final DiskLruCache.Snapshot entry;

        public RealSnapshot(@NotNull DiskLruCache.Snapshot entry) {
            this.entry = entry;
        }

        @NotNull
        @Override
        public FileSystemHelper getMetadata() {
            DiskLruCache.Snapshot snapshot = entry;
            // A snapshot's files may only be read until close(); after that both getters throw
            // IllegalStateException.
            if (snapshot.closed) {
                throw new IllegalStateException("snapshot is closed");
            }
            return snapshot.entry.cleanFiles.get(0);
        }

        @NotNull
        @Override
        public FileSystemHelper getData() {
            DiskLruCache.Snapshot snapshot = entry;
            if (snapshot.closed) {
                throw new IllegalStateException("snapshot is closed");
            }
            return snapshot.entry.cleanFiles.get(1);
        }

        @Nullable
        @Override
        public RealEditor openEditor() throws IOException {
            DiskLruCache.Snapshot snapshot = entry;
            DiskLruCache owner = snapshot.this$0;
            DiskLruCache.Editor edit;
            // The snapshot is closed and the editor opened under the inner cache's lock, so no
            // other code synchronised on that cache can run between the two steps; a null means
            // the cache gave no editor for that key.
            synchronized (owner) {
                snapshot.close();
                edit = owner.edit(snapshot.entry.key);
            }
            if (edit != null) {
                return new RealEditor(edit);
            } else {
                return null;
            }
        }

        @Override
        public void close() throws IOException {
            entry.close();
        }
    }

    public static final class RealEditor {
        @NotNull
        public final DiskLruCache.Editor entry;

        public RealEditor(@NotNull DiskLruCache.Editor entry) {
            this.entry = entry;
        }

        @NotNull
        public FileSystemHelper newMetadataSink() throws IOException {
            return entry.file(0);
        }

        @NotNull
        public FileSystemHelper newDataSink() throws IOException {
            return entry.file(1);
        }

        /**
         * Detaching with false discards this edit instead of committing it.
         */
        public void abort() throws IOException {
            entry.detach(false);
        }

        @Nullable
        public RealSnapshot commitAndGet() throws IOException {
            DiskLruCache.Editor editor = entry;
            DiskLruCache owner = editor.this$0;
            DiskLruCache.Snapshot committed;
            // Committing and reading back happen under one lock, so the returned snapshot shows
            // this commit and not a later edit by code synchronised on the same cache; null means
            // the committed entry could not be read.
            synchronized (owner) {
                editor.detach(true);
                committed = owner.get(editor.entry.key);
            }
            if (committed != null) {
                return new RealSnapshot(committed);
            } else {
                return null;
            }
        }
    }

}
