/*
 * Converts between hex strings and byte arrays, and joins characters with single spaces.
 * hexToBytes accepts either letter case through Character.digit, while bytesToHex always emits two
 * lowercase digits per byte.
 */
package app.util.codec;

public final class HexCodec {
  public static byte[] hexToBytes(String hex) {
    // Odd length is rejected before parsing, so every loop step has a full pair. A null string
    // throws NullPointerException here.
    if (hex.length() % 2 != 0) {
      throw new IllegalArgumentException("Expected a string of even length");
    }
    int len = hex.length();
    byte[] data = new byte[len / 2];
    for (int i = 0; i < len; i += 2) {
      int firstDigit = Character.digit(hex.charAt(i), 16);
      int secondDigit = Character.digit(hex.charAt(i + 1), 16);
      if (firstDigit == -1 || secondDigit == -1) {
        throw new IllegalArgumentException("input is not hexadecimal");
      }
      // Example: "7f" gives 7*16+15=127, and "ff" gives 255, which the byte cast stores as -1.
      int value = firstDigit * 16 + secondDigit;
      data[i / 2] = (byte) value;
    }
    return data;
  }

  public static String bytesToHex(byte[] bytes) {
    StringBuilder sb = new StringBuilder(bytes.length * 2);
    for (byte val : bytes) {
      // The mask undoes sign extension, so byte -1 becomes 255 and is written as "ff".
      int instanceWise = val & 0xFF;
      sb.append("0123456789abcdef".charAt(instanceWise / 16));
      sb.append("0123456789abcdef".charAt(instanceWise % 16));
    }
    return sb.toString();
  }

  public static String joinChars(char... chars) {
    int length = chars.length;
    if (length == 0) {
      return "";
    }
    // n characters plus n-1 separators; for example 'a','b','c' yields "a b c", length 5.
    StringBuilder sb = new StringBuilder(length - 1 + length);
    sb.append(chars[0]);
    for (int i = 1; i < length; i++) {
      sb.append(" ");
      sb.append(chars[i]);
    }
    return sb.toString();
  }
}
