package app.json.encoder;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.StringWriter;

/**
 * An {@link y8.a_2} which encodes objects to a JSON string.
 *
 * <p>Objects of a type without a registered encoder cause a {@link y8.c_2} to be thrown
 * from {@link #a(Object)}.
 *
 * @see JsonEncoderBuilder Object that specifies all settings of encoder
 */
public final class JsonEncoder implements y8.a_2 {
  public final JsonEncoderBuilder config;

  public JsonEncoder(JsonEncoderBuilder config) {
    this.config = config;
  }

  /**
   * The builder's maps are read on every call, so encoders registered later still take effect. An
   * IOException is dropped, and whatever was written is returned.
   */
  public final String a(@NonNull Object obj) {
    StringWriter stringWriter = new StringWriter();
    try {
      JsonValueWriter writer = new JsonValueWriter(stringWriter, config.objectEncoders,
        config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
      writer.encodeValue(obj);
      writer.ensureOpen();
      // Flush before toString so all output has reached the StringWriter.
      writer.writer.flush();
    } catch (IOException ignored) {
    }
    return stringWriter.toString();
  }
}
