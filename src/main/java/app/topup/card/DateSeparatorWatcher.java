package app.topup.card;

import android.text.Editable;
import android.text.TextWatcher;

public final class DateSeparatorWatcher implements TextWatcher {
    public static final String separator;

    static {
        separator = Character.toString('/');
    }

    /**
     * Flag to prevent recursive formatting calls.
     */
    public boolean formatting;

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * Keeps a separator after every two characters. Changes to the Editable call this method
     * again, so {@link #formatting} makes those nested calls do nothing.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        if (formatting) return;
        formatting = true;
        int i = 0;

        // Remove unnecessary separator.
        while (i < s.length()) {
            // A '/' is kept only at index 2, 5, 8 and so on, and never as the last character.
            if (separator.charAt(0) == s.charAt(i)) {
                final int start = i;
                final int end = i + 1;
                if (end % 3 != 0 || end == s.length()) {
                    s.delete(start, end);
                    continue;
                }
            }
            ++i;
        }

        // Add any required separators.
        i = 2;
        // For example, "1225" becomes "12/25", and "12/" loses its trailing slash. A non-digit at
        // a separator position gets no slash.
        while (i < s.length()) {
            if (Character.isDigit(s.charAt(i))) {
                final int start = i;
                s.insert(start, separator);
            }
            // Stepping by 3 skips the separator just inserted and the two characters after it.
            i = i + 3;
        }

        formatting = false;
    }
}
