package app.json.encoder;

import java.io.IOException;

import y8.h;

/**
 * An encoder that handles String values by calling {@link h#b(String)} on
 * a {@link h}.
 */
public final class StringEncoder implements y8.g {
  @Override
  public final void encode(Object o, Object context) throws IOException {
    // Throws ClassCastException unless o is a String.
    String string = (String) o;
    ((h) context).b(string);
  }
}
