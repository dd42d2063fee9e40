/*
 * Builds the autoload request body from a card number string and a dollar amount. The amount is
 * converted to whole cents, and the constructor throws instead of rounding when the input does not
 * fit.
 */
package au.com.calvelix.travel.application.data.api.requests;

import com.google.gson.annotations.SerializedName;

import app.format.CurrencyFormat;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@SuppressWarnings("unused")
public class EnableElmeLinRequest {
    @SerializedName("SmartcardId")
    long smartcardId;
    @SerializedName("AutoloadValue")
    int autoloadValue;

    public EnableElmeLinRequest(String smartcardNumber,
                                  BigDecimal autoloadAmount)
            throws NumberFormatException {
        // Long.parseLong throws NumberFormatException for empty text, non-digit text, or values
        // beyond the long range.
        smartcardId = Long.parseLong(smartcardNumber);
        // Reading the format makes sure the currency format class is initialised
        DecimalFormat wholeDollarFormat = CurrencyFormat.wholeDollarFormat;
        // Shifts the amount two places to get cents. For example, 12.50 becomes 1250.
        // intValueExact throws ArithmeticException when a fraction is left over, as with 12.505
        // giving 1250.5, or when the result exceeds the int range.
        autoloadValue = autoloadAmount.movePointRight(2).intValueExact();
    }
}
