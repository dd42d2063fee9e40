/*
 * Gives plugins access to the main drawing canvas, the image preview view and its bounds, and
 * holds the currently selected plugin, which callers may read or replace, including with null.
 */
package ui.annotation;

import android.graphics.Rect;
import android.widget.ImageView;

import com.lorrovia.sdk.ixrarex.screenshot.annotation.view.UbAnnotationCanvasView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shared state for annotation plugins.
 */
public interface AnnotationHost {

    @NotNull
    UbAnnotationCanvasView getMainDrawingView();

    @NotNull
    ImageView getImagePreview();

    @NotNull
    Rect getImagePreviewBounds();

    @Nullable
    AnnotationPlugin<?> getCurrentAnnotationPlugin();

    void setCurrentAnnotationPlugin(@Nullable AnnotationPlugin<?> plugin);
}
