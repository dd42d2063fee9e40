package app.json.encoder;

/**
 * An encoder that throws {@link com.google.firebase.encoders.EncodingException} for all objects.
 */
public final class UnsupportedTypeEncoder implements com.google.firebase.encoders.ObjectEncoder {
  @Override
  public final void encode(Object o, Object context) {
    // Used as the fallback. encodeValue writes null itself, so o is not null here.
    throw new com.google.firebase.encoders.EncodingException(
        "Couldn't find encoder for type " + o.getClass().getCanonicalName());
  }
}
