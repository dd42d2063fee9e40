package app.json.encoder;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoderContext;

/**
 * An encoder that handles boolean values by calling
 * {@link ValueEncoderContext#add(boolean)} on a {@link ValueEncoderContext}.
 */
public final class BooleanEncoder implements com.google.firebase.encoders.ValueEncoder {
  @Override
  public final void encode(Object o, Object context) throws IOException {
    // The Boolean is unboxed for the call, so a null would throw.
    Boolean bool = (Boolean) o;
    ((ValueEncoderContext) context).add(bool);
  }
}
