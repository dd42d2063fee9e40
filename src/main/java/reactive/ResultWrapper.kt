package reactive

import io.reactivex.rxjava3.core.Notification

/**
 * One materialized signal of a stream: a value, an error or completion.
 */
typealias ResultWrapper = Notification<Any>
