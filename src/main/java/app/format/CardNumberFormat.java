/*
 * Converts between a 16-character card number and a display form of four space-separated blocks,
 * and converts back by dropping every space.
 */
package app.format;

import com.google.common.base.Converter;
import com.google.common.base.Preconditions;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class CardNumberFormat extends Converter {

	@Override
	public final Object doBackward(Object obj) {
		String str = ((CharSequence) obj).toString();
		// Removes every space anywhere in the text, not only the group separators.
		return str.replace(" ", "");
	}

	// Groups a 16 digit card number into blocks of four separated by spaces.
	@Override
	public final Object doForward(Object obj) {
		CharSequence charSequence = (CharSequence) obj;
		// The getClass call throws NullPointerException on null, and any length other than 16
		// throws IllegalArgumentException.
		charSequence.getClass();
		Preconditions.checkArgument(charSequence.length() == 16);
		// A capacity of 19 fits 16 characters plus 3 spaces, so "1234567812345678" becomes "1234
		// 5678 1234 5678".
		StringBuilder sb = new StringBuilder(19);
		sb.append(charSequence, 0, 4);
		sb.append(' ');
		int i = 4;
		sb.append(charSequence, i, 8);
		sb.append(' ');
		sb.append(charSequence, 8, 12);
		sb.append(' ');
		sb.append(charSequence, 12, 16);
		return sb;
	}
}
