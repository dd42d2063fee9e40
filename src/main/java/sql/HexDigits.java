/*
 * Uppercase hexadecimal digit characters, indexed by nibble value 0 to 15.
 */
package sql;

import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public final class HexDigits {

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
}
