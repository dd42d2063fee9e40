/*
 * Declares a static Compose composition local for a Coil ImageLoader whose default is null, so
 * readers with no provider above them get null.
 */
package app.compose.image;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import org.jetbrains.annotations.NotNull;

public final class PainterLocals {
  @NotNull
  public static final ProvidableCompositionLocal<coil.ImageLoader> localPainter=CompositionLocalKt.staticCompositionLocalOf(() -> null);}
