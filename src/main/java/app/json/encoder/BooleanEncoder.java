package app.json.encoder;

import java.io.IOException;

import y8.h;

/**
 * An encoder that handles boolean values by calling
 * {@link h#g(boolean)} on a {@link h}.
 */
public final class BooleanEncoder implements y8.g {
  @Override
  public final void encode(Object o, Object context) throws IOException {
    // The Boolean is unboxed for the call, so a null would throw.
    Boolean bool = (Boolean) o;
    ((h) context).g(bool);
  }
}
