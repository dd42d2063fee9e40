/*
 * Turns a BigInteger into its plain decimal toString() text, such as "-42"; null stays null.
 */
package app.converters;

import java.math.BigInteger;

public final class BigIntegerConverter extends Converter<String, BigInteger> {
    @Override
    public final String convert(BigInteger bigInteger) {
        return bigInteger != null ? bigInteger.toString() : null;
    }
}
