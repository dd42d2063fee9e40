/*
 * Pairs a bus event with the payload held until a subscriber registers.
 */
package app.eventbus

data class QueuedBusEvent<T>(val event: ConsumeUserEvent, val payload: T)
