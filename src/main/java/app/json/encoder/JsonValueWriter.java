/*
 * Streams a value as JSON through Android's JsonWriter. encodeValue dispatches on runtime type in
 * this order: null, Number, arrays (byte[] as Base64), collections, String-keyed maps, registered
 * object encoders (wrapped in an object), registered value encoders (bare), enums, and finally the
 * fallback encoder inside an object. The field methods a, c, d, e and f write a name, then a
 * value, while b and g write bare values for value encoders. Encoders receive this same writer, so
 * nested values recurse through encodeValue and encodeField.
 */
package app.json.encoder;

import android.util.Base64;
import android.util.JsonWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import y8.h;

public final class JsonValueWriter implements y8.f, h {
  public final JsonWriter writer;
  public final boolean open;
  public final Map<Class<?>, y8.e<?>> objectEncoders;
  public final Map<Class<?>, y8.g<?>> valueEncoders;
  public final y8.e<Object> fallbackEncoder;
  public final boolean ignoreNulls;

  public JsonValueWriter(@NonNull Writer writer,
      @NonNull HashMap objectEncoders,
      @NonNull HashMap valueEncoders,
      UnsupportedTypeEncoder fallbackEncoder,
      boolean ignoreNulls) {
    this.open = true;
    // Wraps the caller's Writer; JsonEncoder flushes this JsonWriter after encodeValue returns.
    this.writer = new JsonWriter(writer);
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
    this.ignoreNulls = ignoreNulls;
  }

  @Override
  @NonNull
  public final y8.f a(@NonNull y8.d_2 field, @Nullable Object value) throws IOException {
    // Object-valued fields go through encodeField, so they follow ignoreNulls and the type
    // dispatch of encodeValue.
    return encodeField(value, field.a);
  }

  @Override
  @NonNull
  public final h b(String value) throws IOException {
    ensureOpen();
    writer.value(value);
    return this;
  }

  @Override
  @NonNull
  public final y8.f c(@NonNull y8.d_2 field, boolean value) throws IOException {
    String name = field.a;
    ensureOpen();
    JsonWriter writer = this.writer;
    writer.name(name);
    ensureOpen();
    writer.value(value);
    return this;
  }

  @Override
  @NonNull
  public final y8.f d(@NonNull y8.d_2 field, double value) throws IOException {
    String name = field.a;
    ensureOpen();
    JsonWriter writer = this.writer;
    writer.name(name);
    ensureOpen();
    // Android's JsonWriter rejects NaN and infinite doubles with IllegalArgumentException unless
    // lenient, and lenient is not set here.
    writer.value(value);
    return this;
  }

  @Override
  @NonNull
  public final y8.f e(@NonNull y8.d_2 field, int value) throws IOException {
    String name = field.a;
    ensureOpen();
    JsonWriter writer = this.writer;
    writer.name(name);
    ensureOpen();
    writer.value(value);
    return this;
  }

  @Override
  @NonNull
  public final y8.f f(@NonNull y8.d_2 field, long value) throws IOException {
    String name = field.a;
    ensureOpen();
    JsonWriter writer = this.writer;
    writer.name(name);
    ensureOpen();
    writer.value(value);
    return this;
  }

  @Override
  @NonNull
  public final h g(boolean value) throws IOException {
    ensureOpen();
    writer.value(value);
    return this;
  }

  @NonNull
  public final JsonValueWriter encodeValue(@Nullable Object obj) throws IOException {
    JsonWriter writer = this.writer;
    // A top-level or nested null becomes JSON null. With ignoreNulls set, encodeField skips null
    // fields before they reach this point.
    if(obj == null) {
      writer.nullValue();
      return this;
    }
    if(obj instanceof Number) {
      writer.value((Number) obj);
      return this;
    }
    if(obj.getClass().isArray()) {
      // Byte arrays become one Base64 string with no line breaks; for example, {1, 2, 3} becomes
      // "AQID".
      if(obj instanceof byte[]) {
        ensureOpen();
        writer.value(Base64.encodeToString(((byte[]) obj), Base64.NO_WRAP));
        return this;
      }
      writer.beginArray();
      // int[] is handled in the else branch. long, double and boolean arrays write primitives
      // directly, while Number[] and other object arrays recurse per element.
      if(!(obj instanceof int[])) {
        long l;
        if(obj instanceof long[]) {
          for(long value : ((long[]) obj)) {
            l = value;
            ensureOpen();
            writer.value(l);
          }
        } else if(obj instanceof double[]) {
          // The long loop counter is cast back to int to index the array.
          for(l = 0L; l < ((double[]) obj).length; ++l) {
            writer.value(((double[]) obj)[(int) l]);
          }
        } else if(obj instanceof boolean[]) {
          for(l = 0L; l < ((boolean[]) obj).length; ++l) {
            writer.value(((boolean[]) obj)[(int) l]);
          }
        } else if(obj instanceof Number[]) {
          for(Number number : (Number[]) obj) {
            encodeValue(number);
          }
        } else {
          for(Object object : (Object[]) obj) {
            encodeValue(object);
          }
        }
      } else {
        for(int i : (int[]) obj) {
          writer.value(i);
        }
      }
      writer.endArray();
      return this;
    }
    // Collections become JSON arrays in iterator order, and each element is encoded recursively.
    if(obj instanceof Collection) {
      Collection collection = (Collection) obj;
      writer.beginArray();
      Iterator iterator = collection.iterator();
      while(iterator.hasNext()) {
        Object next = iterator.next();
        encodeValue(next);
      }
      writer.endArray();
      return this;
    }
    // Maps become JSON objects whose keys must be Strings. A non-String key raises
    // ClassCastException at the cast, which is rethrown as y8.c_2 naming the key and its class.
    if(obj instanceof Map) {
      Map map = (Map) obj;
      writer.beginObject();
      Iterator iterator = map.entrySet().iterator();
      while(iterator.hasNext()) {
        Object mapEntrySet = iterator.next();
        Map.Entry entryObject = (Map.Entry) mapEntrySet;
        Object mapKey = entryObject.getKey();
        try {
          String field = (String) mapKey;
          Object mapValue = entryObject.getValue();
          // Map values go through encodeField, so with ignoreNulls a null value drops its entry.
          encodeField(mapValue, field);
        } catch(ClassCastException e) {
          throw new y8.c_2(
              String.format(
                  "Only String keys are currently supported in maps, got %s of type %s instead.",
                  mapKey, mapKey.getClass()),
              e);
        }
      }
      writer.endObject();
      return this;
    }
    Class clazz = obj.getClass();
    // The lookup uses the exact runtime class, so a subclass of a registered type does not match.
    // The encoder writes only fields, inside the braces opened here.
    y8.b_2 valueSpec = (y8.e) objectEncoders.get(clazz);
    if(valueSpec != null) {
      writer.beginObject();
      valueSpec.encode(obj, this);
      writer.endObject();
      return this;
    }
    clazz = obj.getClass();
    // Value encoders also match by exact class and write a single bare value, with no surrounding
    // object.
    valueSpec = (y8.g) valueEncoders.get(clazz);
    if(valueSpec != null) {
      valueSpec.encode(obj, this);
      return this;
    }
    // Enums are checked after both encoder maps, so an encoder registered for an enum class takes
    // precedence. A NumberedEnum writes its number; any other enum writes its constant name.
    if(obj instanceof Enum) {
      String str;
      if(obj instanceof NumberedEnum) {
        int number = ((NumberedEnum) obj).getNumber();
        ensureOpen();
        writer.value(number);
      } else {
        str = ((Enum) obj).name();
        ensureOpen();
        writer.value(str);
      }
      return this;
    }
    // Types matched by no earlier check go to the fallback encoder inside an object. With the
    // builder's default UnsupportedTypeEncoder, that encoder throws.
    writer.beginObject();
    valueSpec = fallbackEncoder;
    valueSpec.encode(obj, this);
    writer.endObject();
    return this;
  }

  // With ignoreNulls set, null fields are left out instead of written as null.
  @NonNull
  public final JsonValueWriter encodeField(@Nullable Object obj, @NonNull String str)
      throws IOException {
    // For example, a null field "a" yields {} with ignoreNulls and {"a":null} without it.
    if(this.ignoreNulls) {
      if(obj != null) {
        ensureOpen();
        this.writer.name(str);
        encodeValue(obj);
      }
      return this;
    }
    ensureOpen();
    this.writer.name(str);
    if(obj == null) {
      this.writer.nullValue();
      return this;
    }
    encodeValue(obj);
    return this;
  }

  /**
   * Each write path calls this before touching the writer; it throws IllegalStateException
   * whenever open is false.
   */
  public final void ensureOpen() throws IOException {
    if(!this.open) {
      throw new IllegalStateException(
          "Parent context used since this context was created. Cannot use this context anymore.");
    }
  }
}
