/*
 * Declares an empty final class; it has no fields or methods.
 */
package app.mapping;

public final class MapperUtils {
}
