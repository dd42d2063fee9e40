/*
 * Static helpers that wrap a b_2 serializer: listSerializer wraps it in e, and makeNullable wraps
 * it in W_2 only when needed.
 */
package app.serialization2

import app.serialization.b_2
import id.W_2
import id.e

object SerializerFactory {

    @JvmStatic
    fun <T : Any> listSerializer(elementSerializer: b_2<T>): e<T> {
        return e(elementSerializer)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : Any> makeNullable(serializer: b_2<T>): b_2<T?> {
        // If descriptor.b() is true, the same instance is returned through a cast instead of being
        // wrapped.
        return if (serializer.descriptor.b()) {
            serializer as b_2<T?>
        } else {
            W_2(serializer)
        }
    }
}
