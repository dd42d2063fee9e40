/*
 * Checks CardNumberFormat as a two-way converter. convert turns a 16-digit string into four
 * space-separated blocks of four, read back through toString. reverse().convert strips the spaces
 * out again, and a number of any other length throws IllegalArgumentException.
 */
package app.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class CardNumberFormatTest {

    private final CardNumberFormat format = new CardNumberFormat();

    @Test
    public void groupsSixteenDigitsInBlocksOfFourAndStripsThemBack() {
        String shown = format.convert("3085220012345678").toString();
        assertEquals("3085 2200 1234 5678", shown);
        assertEquals("3085220012345678", format.reverse().convert(shown));
    }

    @Test
    public void refusesANumberThatIsNotSixteenDigits() {
        // An eight-digit number is refused outright instead of being grouped into two blocks.
        assertThrows(IllegalArgumentException.class, () -> format.convert("30852200"));
    }
}
