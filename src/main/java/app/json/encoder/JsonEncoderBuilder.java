/*
 * Collects the settings that JsonEncoder passes to JsonValueWriter: two class-keyed encoder maps,
 * a fallback encoder and the ignoreNulls flag. The constructor registers value encoders for
 * String, Boolean and Date. Registering a type through a() adds it to objectEncoders and drops it
 * from valueEncoders, so each class sits in at most one map.
 */
package app.json.encoder;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import y8.h;

public final class JsonEncoderBuilder implements z8.b_2 {
  public static final UnsupportedTypeEncoder unsupportedEncoder = new UnsupportedTypeEncoder();
  public static final StringEncoder stringEncoder = new StringEncoder();
  public static final BooleanEncoder booleanEncoder = new BooleanEncoder();
  public static final DateEncoder dateEncoder = new DateEncoder();

  public final HashMap objectEncoders;
  public final HashMap valueEncoders;
  public final UnsupportedTypeEncoder fallbackEncoder;
  public boolean ignoreNulls;

  public JsonEncoderBuilder() {
    this.objectEncoders = new HashMap();
    this.valueEncoders = new HashMap();
    this.fallbackEncoder = unsupportedEncoder;
    this.ignoreNulls = false;

    this.valueEncoders.put(String.class, stringEncoder);
    // The maps are new here, so these removes change nothing; they follow the same
    // one-map-per-class rule as a().
    this.objectEncoders.remove(String.class);
    this.valueEncoders.put(Boolean.class, booleanEncoder);
    this.objectEncoders.remove(Boolean.class);
    this.valueEncoders.put(Date.class, dateEncoder);
    this.objectEncoders.remove(Date.class);
  }

  @Override
  @NonNull
  public final z8.b_2 a(@NonNull Class type,
      @NonNull y8.e e) {
    objectEncoders.put(type, e);
    // encodeValue checks objectEncoders first, and this remove also keeps a stale value encoder
    // out of valueEncoders.
    valueEncoders.remove(type);
    return this;
  }

  /**
   * An encoder that handles Date values by calling {@link h#b(String)}
   * and using {@link SimpleDateFormat} in UTC timezone to format the date.
   */
  public static final class DateEncoder implements y8.g {
    public final static SimpleDateFormat isoFormat =
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    static {
      // UTC matches the literal 'Z' suffix; for example, new Date(0) formats as
      // 1970-01-01T00:00:00.000Z.
      isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public final void encode(@NonNull Object o, @NonNull Object context) throws IOException {
      // The formatted text goes to the context's b(String), which in JsonValueWriter writes it as
      // a bare JSON string.
      Date date = (Date) o;
      ((h) context).b(isoFormat.format(date));
    }
  }
}
