/*
 * Implements three drawable callbacks but acts only in b(), which turns the drawable into a
 * Painter and hands it to the target; d() and a() ignore their argument.
 */
package app.compose.image;

import android.graphics.drawable.Drawable;

import androidx.compose.ui.graphics.painter.Painter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DrawableTargetListener implements W6.a_2 {
    @NotNull
    public final L6.f target;

    public DrawableTargetListener(@NotNull L6.f target) {
        this.target = target;
    }

    @Override
    public void d(@Nullable Drawable drawable) {

    }

    @Override
    public void b(@Nullable Drawable drawable) {
        // A null drawable is not converted. It is forwarded as a null painter, so target.b still
        // runs.
        Painter painter = drawable != null ? this.target.a(drawable) : null;
        this.target.b(new L6.f.b_2.c_2(painter));
    }

    @Override
    public void a(@NotNull Drawable drawable) {

    }
}
