/*
 * Serialization error that carries a list of missing field names.
 */
package app.serialization

public class MissingFieldsException internal constructor(
    public val missingFields: List<String>,
    message: String?,
    cause: Throwable?,
) : SerializationError(message, cause)
