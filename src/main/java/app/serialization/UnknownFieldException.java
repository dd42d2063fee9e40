/*
 * Serialization error for an unrecognised field index, with the index in its message.
 */
package app.serialization;

import kotlin.PublishedApi;

@PublishedApi
public final class UnknownFieldException extends SerializationError {
    public UnknownFieldException(int index) {
        super("An unknown field for index " + index);
    }
}
