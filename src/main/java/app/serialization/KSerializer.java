/*
 * Joins serialization and deserialization of one type T, sharing one descriptor method.
 */
package app.serialization;

public interface KSerializer<T>  extends SerializationStrategy<T>, DeserializationStrategy<T> {
}
