/*
 * Turns a UUID into its standard hyphenated text form; null stays null.
 */
package app.converters;

import java.util.UUID;

public final class UuidConverter extends Converter<String, UUID> {
    @Override
    public final String convert(UUID uuid) {
        return uuid != null ? uuid.toString() : null;
    }
}
