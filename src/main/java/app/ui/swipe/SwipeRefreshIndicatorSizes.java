/*
 * Holds five float measurements for a swipe-refresh indicator as an immutable value, with
 * value-based equality, hashing and text form. equals compares each field with Float.compare, so
 * NaN counts as equal to NaN and 0.0 differs from -0.0, unlike ==. hashCode uses Float.hashCode on
 * the same five fields, which keeps it consistent with equals for those cases.
 */
package app.ui.swipe;

import androidx.compose.runtime.Immutable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Immutable
public final class SwipeRefreshIndicatorSizes {
    public final float arcRadius;
    public final float arrowHeight;
    public final float arrowWidth;
    public final float size;
    public final float strokeWidth;

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SwipeRefreshIndicatorSizes)) {
            return false;
        }
        SwipeRefreshIndicatorSizes swipeRefreshIndicatorSizes = (SwipeRefreshIndicatorSizes) obj;
        // Fields are compared in the order size, arcRadius, strokeWidth, arrowWidth, arrowHeight,
        // and the first mismatch returns false.
        if (Float.compare(this.size, swipeRefreshIndicatorSizes.size) != 0 || Float.compare(this.arcRadius, swipeRefreshIndicatorSizes.arcRadius) != 0 || Float.compare(this.strokeWidth, swipeRefreshIndicatorSizes.strokeWidth) != 0 || Float.compare(this.arrowWidth, swipeRefreshIndicatorSizes.arrowWidth) != 0 || Float.compare(this.arrowHeight, swipeRefreshIndicatorSizes.arrowHeight) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, using the usual multiply-by-31 step. For
        // example, if all five values are 0.0, every term is 0 and the result is 0.
        int result = Float.hashCode(this.size);
        result = result * 31 + Float.hashCode(this.arcRadius);
        result = result * 31 + Float.hashCode(this.strokeWidth);
        result = result * 31 + Float.hashCode(this.arrowWidth);
        return result * 31 + Float.hashCode(this.arrowHeight);
    }

    @Override
    @NotNull
    public final String toString() {
        // Each value gets ".dp" appended as plain text, so a size of 40.0 prints as size=40.0.dp.
        // No unit is checked or converted.
        StringBuilder builder = new StringBuilder("SwipeRefreshIndicatorSizes(size=");
        builder.append(this.size).append(".dp").append(", arcRadius=");
        builder.append(this.arcRadius).append(".dp").append(", strokeWidth=");
        builder.append(this.strokeWidth).append(".dp").append(", arrowWidth=");
        builder.append(this.arrowWidth).append(".dp").append(", arrowHeight=");
        return builder.append(this.arrowHeight).append(".dp").append(')').toString();
    }

    /**
     * The parameter order is size, arcRadius, strokeWidth, arrowWidth, arrowHeight. This matches
     * equals and toString but not the order in which the fields are declared.
     */
    public SwipeRefreshIndicatorSizes(float size, float arcRadius, float strokeWidth, float arrowWidth, float arrowHeight) {
        this.size = size;
        this.arcRadius = arcRadius;
        this.strokeWidth = strokeWidth;
        this.arrowWidth = arrowWidth;
        this.arrowHeight = arrowHeight;
    }
}
