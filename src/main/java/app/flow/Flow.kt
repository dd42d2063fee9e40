package app.flow

/** A cold flow of the app's own (database, event) layers; the coroutines Flow under the name Java callers see. */
interface Flow<T> : kotlinx.coroutines.flow.Flow<T>
