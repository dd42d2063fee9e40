package app.json.encoder;

/**
 * An encoder that throws {@link y8.c_2} for all objects.
 */
public final class UnsupportedTypeEncoder implements y8.e {
  @Override
  public final void encode(Object o, Object context) {
    // Used as the fallback. encodeValue writes null itself, so o is not null here.
    throw new y8.c_2(
        "Couldn't find encoder for type " + o.getClass().getCanonicalName());
  }
}
