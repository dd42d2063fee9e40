/*
 * Turns a BigDecimal into its toString() text, such as "1E+3" for a value of 1000 at scale -3;
 * null stays null.
 */
package app.converters;

import java.math.BigDecimal;

public final class BigDecimalConverter extends Converter<String, BigDecimal> {
    @Override
    public final String convert(BigDecimal bigDecimal) {
        return bigDecimal != null ? bigDecimal.toString() : null;
    }
}
