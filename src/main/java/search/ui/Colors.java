/*
 * Two shared colors, stored as packed Compose color longs.
 */
package search.ui;

import androidx.compose.ui.graphics.ColorKt;

public final class Colors {

  public static final long primary = ColorKt.Color(4278255873L);
  public static final long secondary = ColorKt.Color(4282994772L);

}
