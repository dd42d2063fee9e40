package app.billing

import app.remoteconfig3.KeyValueStore
import io.reactivex.rxjava3.core.Observable

/**
 * The attempt counters of the add-card and reset-password screens: each write is an Observable
 * that stores the value under the key when subscribed and then emits Unit. Reads go through
 * [store] directly (LookupTask, LookupTask2).
 */
class PreferenceStore(@JvmField val store: KeyValueStore) {

    fun observeInt(value: Int, key: String): Observable<Unit> =
        Observable.fromCallable { store.putInt2(value, key) }

    fun observeLong(value: Long, key: String): Observable<Unit> =
        Observable.fromCallable { store.putLong2(value, key) }

    /** The reset-password screen's names for the same store and writes. */
    val storage: KeyValueStore
        get() = store

    fun saveAttempts(value: Int, key: String): Observable<Unit> = observeInt(value, key)

    fun saveTimestamp(value: Long, key: String): Observable<Unit> = observeLong(value, key)
}
