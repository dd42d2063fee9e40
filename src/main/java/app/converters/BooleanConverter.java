/*
 * Maps a Boolean to an Integer flag: true gives 1, false gives 0, and null stays null.
 */
package app.converters;

public final class BooleanConverter extends Converter<Integer, Boolean> {
    @Override
    public final Integer convert(Boolean bool) {
        return bool != null ? Integer.valueOf(bool.booleanValue() ? 1 : 0) : null;
    }
}
