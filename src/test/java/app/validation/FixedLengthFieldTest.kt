/*
 * Checks that FixedLengthField accepts only a value whose length equals the integer resource,
 * which FakeResources sets to 6 here.
 */
package app.validation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FixedLengthFieldTest {

    private val errors = LastError()

    private fun validates(value: String?) = FixedLengthField(errors, FakeResources(integer = 6)).apply { setValue(value) }.validate()

    @Test
    fun onlyTheExactConfiguredLengthPasses() {
        assertTrue(validates("123456"))
        // Five characters fail with the invalid-length message, and so do seven.
        assertFalse(validates("12345"))
        assertEquals("msg:${R.string.id_phone_number_is_an_invalid_length}", errors.shown)
        assertFalse(validates("1234567"))
        // An empty value gets the compulsory message instead of the length message.
        assertFalse(validates(""))
        assertEquals("msg:${R.string.id_thisfieldiscompulsory}", errors.shown)
    }
}
