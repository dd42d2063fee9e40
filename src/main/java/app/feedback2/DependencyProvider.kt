/*
 * Supplies coroutine dispatchers: createRepository returns the IO dispatcher and createStore the
 * main-thread one.
 */
package app.feedback2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

internal class DependencyProvider {

    fun createRepository(): CoroutineDispatcher = Dispatchers.IO

    fun createStore(): MainCoroutineDispatcher = Dispatchers.Main
}
