/*
 * Tests the password strength rule, the order of PasswordField's messages, and
 * PasswordConfirmField. PasswordConfirmField compares its value with the new password it is given
 * and is built with the original field.
 */
package app.validation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PasswordFieldTest {

    private val errors = LastError()

    @Test
    fun aStrongPasswordHasEightCharactersWithUpperLowerAndDigit() {
        // Abcdefg1 is the smallest passing case: eight characters with an upper-case letter, a
        // lower-case letter and a digit. Each case below lacks exactly one of these.
        assertTrue(PasswordField.PasswordStrengthChecker.isStrongPassword("Abcdefg1"))
        assertFalse(PasswordField.PasswordStrengthChecker.isStrongPassword("Abcdef1"))
        assertFalse(PasswordField.PasswordStrengthChecker.isStrongPassword("abcdefg1"))
        assertFalse(PasswordField.PasswordStrengthChecker.isStrongPassword("ABCDEFG1"))
        assertFalse(PasswordField.PasswordStrengthChecker.isStrongPassword("Abcdefgh"))
    }

    @Test
    fun anEmptyPasswordGetsTheCompulsoryMessageBeforeTheStrengthOne() {
        // No value has been set yet, so validate fails with the compulsory message. Once a weak
        // value is set, the strength message replaces it.
        val field = PasswordField(errors, FakeResources())
        assertFalse(field.validate())
        assertEquals("msg:${R.string.id_thisfieldiscompulsory}", errors.shown)
        field.setValue("weak")
        assertFalse(field.validate())
        assertEquals("msg:${R.string.id_please_choose_a_stronger_password}", errors.shown)
    }

    @Test
    fun aConfirmationMustMatchAndStillFailsWhileTheOriginalIsWeak() {
        // The original reports to its own LastError, so only the confirmation's messages reach
        // errors.
        val original = PasswordField(LastError(), FakeResources()).apply { setValue("weakpass") }
        val confirm = PasswordConfirmField(errors, FakeResources(), original).apply { setNewPassword("weakpass") }
        confirm.setValue("other")
        assertFalse(confirm.validate())
        assertEquals("msg:${R.string.id_the_passwords_do_not_match}", errors.shown)
        confirm.setValue("weakpass")
        // The value now matches, yet validation still fails because the password is weak.
        assertFalse(confirm.validate())
        // The original, the confirmation's new password and its value all become the same strong
        // password. Validation then passes and the shown error is cleared.
        original.setValue("Strong123"); confirm.setNewPassword("Strong123"); confirm.setValue("Strong123")
        assertTrue(confirm.validate())
        assertNull(errors.shown)
    }
}
