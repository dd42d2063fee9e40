package app.eventstore

import kotlinx.coroutines.flow.FlowCollector

// Fallback for a failed query: emits zero.
object ZeroTimeFlow {
  /**
   * The exception is dropped; a failed read looks like a stored time of zero.
   */
  suspend operator fun invoke(collector: FlowCollector<Long>, exception: Throwable) {
    collector.emit(0L)
  }
}
