package app.home.recenttrips

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The coroutine ViewModelEventConsumer launches for each search-limit value: loads at most limit
 * recent searches into the view model's state.
 */
class RecentTripSelectedBlock(
    private val viewModel: SearchViewModel,
    private val limit: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? =
        suspend { RecentSearchesLoader(viewModel, limit).run() }.startCoroutineUninterceptedOrReturn(continuation)
}
