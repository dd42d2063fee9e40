/*
 * Keeps editable text in blocks of four characters separated by single spaces, rewriting the
 * Editable after each change; the before and on change callbacks do nothing.
 */
package app.format;

import android.text.Editable;
import android.text.TextWatcher;

public final class SpaceInsertingWatcher implements TextWatcher {
    public static final String SPACE = Character.toString(' ');

    // Removes misplaced spaces, then puts a space after every block of four characters.
    @Override
    public final void afterTextChanged(Editable editable) {
        int i = 0;
        while (i < editable.length()) {
            if (' ' == editable.charAt(i)) {
                // A space survives only at indexes 4, 9, 14 and so on, and never as the last
                // character; i-- rechecks the character that slides into the freed slot.
                if ((i + 1) % 5 != 0 || i + 1 == editable.length()) {
                    editable.delete(i, i + 1);
                    i--;
                }
            }
            i++;
        }
        // Inserts a space at each separator index that lacks one, so "12345678" becomes "1234
        // 5678". These edits make Android call this method again, and that second pass finds
        // nothing to change.
        for (int i2 = 4; i2 < editable.length(); i2 += 5) {
            if (editable.charAt(i2) != ' ') {
                editable.insert(i2, SPACE);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
