package app.configcache

import android.content.Context

/**
 * The remote config cache: it keeps its snapshots in [storage], one private file in the app's
 * files directory (see app.billing.DeferredWriteTask, which writes them).
 */
class ConfigCache(val storage: ConfigStorage)

/**
 * Where a config snapshot is stored: the file [fileName] opened through [context].
 */
class ConfigStorage(val context: Context, val fileName: String)
