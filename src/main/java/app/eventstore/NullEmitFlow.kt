package app.eventstore

import kotlinx.coroutines.flow.FlowCollector

// Fallback for a failed query: emits null.
object NullEmitFlow {
  /**
   * The exception is dropped, so collectors cannot tell a failure from a missing value.
   */
  suspend operator fun invoke(collector: FlowCollector<Any?>, exception: Throwable) {
    collector.emit(null)
  }
}
