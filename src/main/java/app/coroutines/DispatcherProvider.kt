package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the data layer switches to; tests can hand in their own.
 */
interface DispatcherProvider {

    /** For blocking I/O: network, disk and database calls. */
    fun io(): CoroutineDispatcher = Dispatchers.IO

    /** The main (UI) thread. */
    fun main(): CoroutineDispatcher = Dispatchers.Main

    /** For CPU-bound work. */
    fun default(): CoroutineDispatcher = Dispatchers.Default

    /** Where the repositories and use cases run their calls: [io]. */
    fun dispatcher(): CoroutineDispatcher = io()

    /** Same as [dispatcher]. */
    fun appDispatcher(): CoroutineDispatcher = dispatcher()
}
