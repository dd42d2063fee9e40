/*
 * Deletes, in place, every character of the Editable found in a fixed character set.
 */
package text;

import android.text.Editable;

import validation.InputRule;

public final class InputSanitizer implements InputRule {

    public static void sanitize(Editable s) {
        for (int x = 0; x < s.length(); x++) {
            // Remove dangerous characters from string
            if ("`;|&>\\*()+,^'\"<".indexOf(s.charAt(x)) != -1) {
                s.delete(x, x + 1);
                // Steps back so the shifted character is checked; "a;;b" becomes "ab".
                x--;
            }
        }
    }
}
