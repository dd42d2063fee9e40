/*
 * Formats US dollar amounts from BigDecimal values or integer cents. One format keeps two cents
 * digits and writes negatives with a "-$" prefix; the other drops the fraction. format chooses
 * between the two by whether the amount has a fractional part.
 */
package app.format;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public final class CurrencyFormat {
    public static final DecimalFormat wholeDollarFormat;
    public static final DecimalFormat dollarFormat;

    static {
        // Both formats are built in this block, and the alias fields below are initialised after
        // it in textual order, so they see dollarFormat already set; moving them above this block
        // would leave them null.
        Locale locale = Locale.US;
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getCurrencyInstance(locale);
        wholeDollarFormat = decimalFormat;
        DecimalFormat decimalFormat2 = (DecimalFormat) NumberFormat.getCurrencyInstance(locale);
        dollarFormat = decimalFormat2;
        decimalFormat.setMaximumFractionDigits(0);
        decimalFormat2.setNegativeSuffix("");
        decimalFormat2.setNegativePrefix("-$");
        decimalFormat2.setPositivePrefix("$");
    }

    // Other names callers read the dollar format under.
    public static final DecimalFormat FORMATTER = dollarFormat;
    public static final DecimalFormat currencyFormat = dollarFormat;
    public static final DecimalFormat amountFormat = dollarFormat;
    public static final DecimalFormat balanceChangeFormat = dollarFormat;

    public static BigDecimal centsToDollars(int cents) {
        // movePointLeft keeps the exact value at scale 2: 1234 gives 12.34 and -5 gives -0.05,
        // which formatCents prints as "$12.34" and "-$0.05".
        return new BigDecimal(cents).movePointLeft(2);
    }

    public static String formatCents(int cents) {
        BigDecimal dollars = centsToDollars(cents);
        return dollarFormat.format(dollars);
    }

    // Whole amounts are shown without cents.
    public static String format(BigDecimal bigDecimal) {
        // compareTo ignores scale, so 12.00 counts as whole and prints "$12", while 12.5 prints
        // "$12.50". Negative whole amounts use wholeDollarFormat, which keeps the default negative
        // pattern.
        return bigDecimal.remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) == 0 ? wholeDollarFormat.format(bigDecimal) : dollarFormat.format(bigDecimal);
    }

    // Other names callers use for centsToDollars and format.
    public static BigDecimal centsToDecimal(int cents) {
        return centsToDollars(cents);
    }

    public static BigDecimal fromCents(int cents) {
        return centsToDollars(cents);
    }

    public static String formatSuppressZeroCents(BigDecimal bigDecimal) {
        return format(bigDecimal);
    }

    public static String formatAmount(BigDecimal bigDecimal) {
        return format(bigDecimal);
    }
}
