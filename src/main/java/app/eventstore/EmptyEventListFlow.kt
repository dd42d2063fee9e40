package app.eventstore

import kotlinx.coroutines.flow.FlowCollector

// Fallback for a failed query: emits a new empty list.
object EmptyEventListFlow {
  /**
   * The exception is dropped, so collectors cannot tell a failure from an empty queue.
   */
  suspend operator fun invoke(collector: FlowCollector<Any>, exception: Throwable) {
    collector.emit(ArrayList<String>())
  }
}
