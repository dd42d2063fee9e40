/*
 * Exercises the two validators behind the card top-up form. A PasscodeValidator checks card
 * numbers and reports through a recording InputErrorHost. An ExpiryDateValidator reports into the
 * ObservableField that the layout shows. Each helper sets the value and then validates it, and the
 * expiry cases are built relative to the current month in Sydney.
 */
package app.validation

import androidx.databinding.ObservableField
import au.com.calvelix.travel.application.presentation.cpc.registration.login.InputErrorHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** The card number and expiry rules of the top-up payment form (CardTopUpViewModel's validators). */
class CardPaymentFieldsTest {

    /**
     * Records the last error shown for the card number. clearError resets it to null, so a passing
     * check can be seen.
     */
    private class Host : InputErrorHost {
        var shown: CharSequence? = null
        override fun showError(error: CharSequence) { shown = error }
        override fun clearError() { shown = null }
    }

    private val host = Host()
    private val cardNumber = PasscodeValidator(FakeResources(), host, "empty", "invalid")

    private fun number(value: String?): Boolean = cardNumber.apply { this.value = value }.validate()

    @Test
    fun cardNumberTakesFifteenOrSixteenDigitsWithSpacesIgnored() {
        assertTrue(number("4111 1111 1111 1111"))
        assertTrue(number("378282246310005"))
        assertNull(host.shown)

        // Only 14 digits remain once the spaces are dropped, so this fails with the invalid
        // message.
        assertFalse(number("4111 1111 1111 11"))
        assertEquals("invalid", host.shown)
        // Seventeen digits fail, and so do dashes and a letter, even though they make up sixteen
        // characters.
        assertFalse(number("41111111111111112"))
        assertFalse(number("4111-1111-1111-1111"))
        assertFalse(number("4111 1111 1111 111a"))

        // An empty value reports the empty message rather than the invalid one, and hasError is
        // left set.
        assertFalse(number(""))
        assertEquals("empty", host.shown)
        assertTrue(cardNumber.hasError)
    }

    // The form's own wiring: errors land in the ObservableField the layout shows; 10 years ahead at most
    // (integer opal_card_max_expiry_years_ahead).
    private val expiryError = ObservableField<CharSequence>()
    private val expiry = ExpiryDateValidator(FakeResources(integer = 10), ObservableErrorListener(expiryError))

    private fun expiry(value: String): Boolean = expiry.apply { this.value = value }.validate()

    /**
     * Formats the month that lies the given number of months from now as MM/YY. Calendar.MONTH is
     * zero-based, hence the +1, and only the year's last two digits are kept.
     */
    private fun monthsFromNow(months: Int): String {
        val now = Calendar.getInstance(TimeZone.getTimeZone("Australia/Sydney"))
        now.add(Calendar.MONTH, months)
        return String.format(Locale.US, "%02d/%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR) % 100)
    }

    @Test
    fun expiryRunsFromThisMonthToTenYearsAhead() {
        assertTrue(expiry(monthsFromNow(0)))
        assertTrue(expiry(monthsFromNow(24)))
        assertNull(expiryError.get())

        // Last month has already passed, so the check fails with the invalid message.
        assertFalse(expiry(monthsFromNow(-1)))
        assertEquals(expiry.invalidError, expiryError.get())
        // 122 months ahead lies past the 10-year limit that FakeResources returns for every
        // integer resource.
        assertFalse(expiry(monthsFromNow(12 * 10 + 2)))
    }

    @Test
    fun expiryMustBeTwoDigitMonthSlashTwoDigitYear() {
        assertFalse(expiry(""))
        assertEquals(expiry.emptyError, expiryError.get())

        // These fail in turn for month 13, month 00, a one-digit month, a four-digit year, a
        // missing slash and letters.
        for (text in listOf("13/30", "00/30", "1/30", "01/2030", "0130", "ab/cd")) {
            // The field is reset before each case, so the assertion sees this case's error and not
            // one left over from the previous case.
            expiryError.set(null)
            assertFalse(text, expiry(text))
            assertEquals(text, expiry.invalidError, expiryError.get())
        }
    }
}
