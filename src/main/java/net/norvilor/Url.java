/*
 * Immutable URL value built from a UrlBuilder. It resolves the effective port from the scheme and
 * keeps the builder's rendered string. Equality and hashing use only that string. hexDigit
 * converts one hexadecimal character to its value.
 */
package net.norvilor;

public final class Url {
  public final String host;
  public final int port;
  public final String url;

  public Url(final UrlBuilder builder) {
    String scheme = builder.scheme;
    this.host = builder.host;
    int portOrDefault = builder.port;
    // A port of -1 means unset. It becomes 80 for http and 443 for https, and any other scheme
    // stays at -1.
    if (portOrDefault == -1) {
      if (scheme.equals("http")) {
        portOrDefault = 80;
      } else if (scheme.equals("https")) {
        portOrDefault = 443;
      } else {
        portOrDefault = -1;
      }
    }
    this.port = portOrDefault;

    this.url = builder.toString();
  }

  public static int hexDigit(final char c) {
    int i;
    int i2;
    if ('0' <= c) {
      // ':' directly follows '9', so this accepts only '0' to '9'.
      i = c < ':' ? 1 : 0;
      if (i != 0) {
        return c - '0';
      }
    }
    if ('a' <= c) {
      i2 = c < 'g' ? 1 : 0;
      if (i2 != 0) {
        // 'W' is 87, so 'a' (97) gives 10 and 'f' gives 15.
        return c - 'W';
      }
    }

    if ('A' <= c) {
      i2 = c < 'G' ? 1 : 0;
      if (i2 != 0) {
        // '7' is 55, so 'A' (65) gives 10.
        return c - '7';
      }
    }

    // Any non-hex character yields -1.
    return -1;
  }

  @Override
  public final boolean equals(final Object o) {
    if (o instanceof Url) {
      return ((Url) o).url.equals(url);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return url.hashCode();
  }

  @Override
  public final String toString() {
    return url;
  }

  public static final class UrlBuilder {
    public String scheme;
    public String host;
    public int port;

    @Override
    public final String toString() {
      final StringBuilder sb = new StringBuilder();
      sb.append(scheme);
      sb.append("://");

      // A colon in the host means an IPv6 address, which must be bracketed.
      boolean isIpV6 = host.indexOf((int) ':') != -1 ? true : false;
      if (isIpV6) {
        sb.append('[');
        sb.append(host);
        sb.append(']');
      } else {
        sb.append(host);
      }

      int portOrDefault = port;
      if (portOrDefault == -1) {
        if (scheme.equals("http")) {
          portOrDefault = 80;
        } else if (scheme.equals("https")) {
          portOrDefault = 443;
        } else {
          portOrDefault = -1;
        }
      }

      int i;
      if (scheme.equals("http")) {
        i = 80;
      } else if (scheme.equals("https")) {
        i = 443;
      } else {
        i = -1;
      }

      if (portOrDefault != i) {
        sb.append(':');
        sb.append(portOrDefault);
      }

      return sb.toString();
    }

  }
}
