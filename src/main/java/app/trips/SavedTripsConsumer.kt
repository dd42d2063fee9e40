/*
 * RxJava success consumer that casts the emitted value to a list of strings, stores it as a
 * persistent list in the view model's state, and logs the count.
 */
package app.trips

import logging.AppLogger as Logger2
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.collections.immutable.toPersistentList

class SavedTripsConsumer<T : Any>(private val viewModel: TripsViewModel) : Consumer<T> {
    override fun accept(t: T) {
        (t as List<String>).let {
            with(viewModel) {
                state.updateState(trips = it.toPersistentList())
            }
            Logger2.debug(">>> Saved Trip Count = ${it.size}")
        }
    }
}
