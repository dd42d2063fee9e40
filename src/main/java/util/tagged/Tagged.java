/*
 * Immutable holder pairing a value with an optional tag and extra. The shorter constructors fill
 * the omitted slots with Empty.INSTANCE, not null.
 */
package util.tagged;

import app.collections.Empty;

import org.jetbrains.annotations.Nullable;

public final class Tagged<T> extends Object {
  public final T value;
  @Nullable
  public final Object tag;
  @Nullable
  public final Object extra;

  public Tagged(T value, @Nullable Object tag, @Nullable Object extra) {
    this.value = value;
    this.tag = tag;
    this.extra = extra;
  }

  public Tagged(
    T value,
    @Nullable Object tag
  ) {
    this(value, tag, Empty.INSTANCE);
  }

  public Tagged(
    T value
  ) {
    this(value, Empty.INSTANCE);
  }
}
