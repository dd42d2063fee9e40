package au.com.calvelix.travel.application.presentation.common.formatting;

import androidx.annotation.Nullable;

/**
 * Formats an Opal card serial number for display: its characters, spaces removed, in groups of
 * four separated by single spaces, e.g. "3085220012345678" becomes "3085 2200 1234 5678".
 */
public final class SerialNumberFormatter {
    private static final int GROUP_SIZE = 4;

    /**
     * Returns the grouped serial number, or null for a null or blank one.
     */
    @Nullable
    public String correctedDoForward(@Nullable CharSequence serialNumber) {
        if (serialNumber == null) {
            return null;
        }
        String digits = serialNumber.toString().replace(" ", "");
        if (digits.isEmpty()) {
            return null;
        }
        StringBuilder grouped = new StringBuilder(digits.length() + digits.length() / GROUP_SIZE);
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % GROUP_SIZE == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        return grouped.toString();
    }
}
