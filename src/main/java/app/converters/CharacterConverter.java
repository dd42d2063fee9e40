/*
 * Turns a Character into a one-character String, so 'a' becomes "a"; null stays null.
 */
package app.converters;

public final class CharacterConverter extends Converter<String, Character> {
    @Override
    public final String convert(Character ch) {
        if (ch != null) {
            return new String(new char[]{ch.charValue()});
        }
        return null;
    }
}
