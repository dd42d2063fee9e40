package app.json.encoder;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoderContext;

/**
 * An encoder that handles String values by calling {@link ValueEncoderContext#add(String)} on
 * a {@link ValueEncoderContext}.
 */
public final class StringEncoder implements com.google.firebase.encoders.ValueEncoder {
  @Override
  public final void encode(Object o, Object context) throws IOException {
    // Throws ClassCastException unless o is a String.
    String string = (String) o;
    ((ValueEncoderContext) context).add(string);
  }
}
