package app.ui.swipe;

import androidx.compose.runtime.Immutable;
import androidx.compose.ui.unit.Dp;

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
        if (!Dp.equals_impl0(this.size, swipeRefreshIndicatorSizes.size) || !Dp.equals_impl0(this.arcRadius, swipeRefreshIndicatorSizes.arcRadius) || !Dp.equals_impl0(this.strokeWidth, swipeRefreshIndicatorSizes.strokeWidth) || !Dp.equals_impl0(this.arrowWidth, swipeRefreshIndicatorSizes.arrowWidth) || !Dp.equals_impl0(this.arrowHeight, swipeRefreshIndicatorSizes.arrowHeight)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Dp.hashCode_impl(this.arrowHeight) + androidx.compose.foundation.i_2.a(this.arrowWidth, androidx.compose.foundation.i_2.a(this.strokeWidth, androidx.compose.foundation.i_2.a(this.arcRadius, Dp.hashCode_impl(this.size) * 31, 31), 31), 31);
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder builder = new StringBuilder("SwipeRefreshIndicatorSizes(size=");
        androidx.compose.foundation.d_2.c(builder, ", arcRadius=", this.size);
        androidx.compose.foundation.d_2.c(builder, ", strokeWidth=", this.arcRadius);
        androidx.compose.foundation.d_2.c(builder, ", arrowWidth=", this.strokeWidth);
        androidx.compose.foundation.d_2.c(builder, ", arrowHeight=", this.arrowWidth);
        return builder.append((Object) Dp.toString_impl(this.arrowHeight)).append(')').toString();
    }

    public SwipeRefreshIndicatorSizes(float f, float f2, float f3, float f4, float f5) {
        this.size = f;
        this.arcRadius = f2;
        this.strokeWidth = f3;
        this.arrowWidth = f4;
        this.arrowHeight = f5;
    }
}
