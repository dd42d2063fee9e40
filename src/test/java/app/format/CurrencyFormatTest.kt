/*
 * Checks CurrencyFormat's two entry points: format shows a BigDecimal with cents only when it is
 * not a whole amount, and formatCents shows an integer count of cents as dollars with two decimals
 * and a leading minus for negatives.
 */
package app.format

import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test

class CurrencyFormatTest {

    @Test
    fun wholeAmountsDropTheCentsWhateverTheirScale() {
        assertEquals("$5", CurrencyFormat.format(BigDecimal("5")))
        // 5.00 has scale 2 but is numerically whole, so the scale alone does not bring the cents
        // back.
        assertEquals("$5", CurrencyFormat.format(BigDecimal("5.00")))
        assertEquals("$5.50", CurrencyFormat.format(BigDecimal("5.5")))
    }

    @Test
    fun centsAreShownAsDollarsWithAMinusPrefixWhenNegative() {
        assertEquals("$12.34", CurrencyFormat.formatCents(1234))
        assertEquals("$1.00", CurrencyFormat.formatCents(100))
        assertEquals("-$1.50", CurrencyFormat.formatCents(-150))
    }
}
