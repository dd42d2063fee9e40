package app.json.encoder;

/**
 * An enum that is encoded by the value of {@link #getNumber()} instead of its name.
 */
public interface NumberedEnum {
  /**
   * @return the number this constant is encoded as.
   */
  int getNumber();
}
