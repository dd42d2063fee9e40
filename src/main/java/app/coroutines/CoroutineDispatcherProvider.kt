package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher

/**
 * [DispatcherProvider] with the names the view models use.
 */
interface CoroutineDispatcherProvider : DispatcherProvider {

    fun getDispatcher(): CoroutineDispatcher = dispatcher()

    fun ioDispatcher(): CoroutineDispatcher = io()

    fun mainDispatcher(): CoroutineDispatcher = main()
}
