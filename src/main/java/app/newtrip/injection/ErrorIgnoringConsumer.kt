/*
 * Shared Consumer2 that swallows any Throwable, discarding errors without action.
 */
package app.newtrip.injection

import app.functions.Consumer2

val ErrorIgnoringConsumer = Consumer2<Throwable> {
    // no-op
}
