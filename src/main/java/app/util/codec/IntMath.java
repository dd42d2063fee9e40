/*
 * Integer bound helpers: a clamp with a fixed upper bound of 2^30-1, and saturation of a long to
 * the int range.
 */
package app.util.codec;

import com.google.common.base.Strings;

public final class IntMath {
  // Clamps value to [min, 2^30 - 1].
  public static int clamp(int value, int min) {
    // A min above the fixed maximum is rejected. A min equal to it makes every call return that
    // value.
    if (min > 1073741823) {
      throw new IllegalArgumentException(
          Strings.lenientFormat("min (%s) must be less than or equal to max (%s)", min, 1073741823));
    }
    return Math.min(Math.max(value, min), 1073741823);
  }



  public static int toIntSaturated(long value) {
    if (value > 2147483647L) {
      return Integer.MAX_VALUE;
    }
    // Example: 3000000000L becomes Integer.MAX_VALUE, -3000000000L becomes Integer.MIN_VALUE, and
    // values in range are cast unchanged.
    return value < -2147483648L ? Integer.MIN_VALUE : (int) value;
  }


}
