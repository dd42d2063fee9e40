/*
 * Checks EmailValidator's address pattern and its required flag, reading the message it reports
 * through LastError. FakeResources turns each message id into "msg:<id>".
 */
package app.validation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EmailValidatorTest {

    private val errors = LastError()

    private fun validates(value: String?, required: Boolean = true) =
        EmailValidator(errors, FakeResources(), required).apply { setValue(value) }.validate()

    @Test
    fun theWholeTextMustBeAnAddressWithADomainEndingInTwoOrMoreLetters() {
        assertTrue(validates("jo.smith+tp@mail.example.com.au"))
        // A one-letter top-level domain fails here, and so do a leading dot, trailing text and a
        // missing @.
        assertFalse(validates("jo@example.c"))
        assertFalse(validates(".jo@example.com"))
        assertFalse(validates("jo@example.com extra"))
        assertFalse(validates("jo.example.com"))
    }

    @Test
    fun anEmptyValueFailsOnlyWhenTheFieldIsRequiredWithTheCompulsoryMessage() {
        // An empty optional field passes. A null value in a required field fails with the
        // compulsory message, and a non-empty bad value gets the invalid-address message.
        assertTrue(validates("", required = false))
        assertFalse(validates(null, required = true))
        assertEquals("msg:${R.string.id_thisfieldiscompulsory}", errors.shown)
        assertFalse(validates("bad", required = true))
        assertEquals("msg:${R.string.id_pleaseenteravalidemailaddress}", errors.shown)
    }
}
