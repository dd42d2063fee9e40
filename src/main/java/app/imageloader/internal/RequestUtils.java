package app.imageloader.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RequestUtils {
    @NotNull
    public static final U6.b_2 ZERO_SIZE = new U6.b_2(0);

    /**
     * EXACT is never inexact and INEXACT always is. AUTOMATIC is inexact only when request.L.b is
     * null and request.B is a V6.b_2.
     */
    public static final boolean isInexact(@NotNull U6.f request) {
        boolean inexact = false;
        switch (request.i) {
            case EXACT:
                return inexact;
            case INEXACT:
                break;
            case AUTOMATIC: {
                V6.h definedSizeResolver = request.L.b;
                V6.h sizeResolver = request.B;
                if (definedSizeResolver == null && sizeResolver instanceof V6.b_2) {
                    break;
                }

                W6.a_2 target = request.c;
                if (target instanceof W6.b_2 && sizeResolver instanceof V6.k_2) {
                    ((W6.b_2) target).getClass();
                }

                return inexact;
            }
            default:
                // Any other value of request.i throws.
                throw new NoWhenBranchMatchedException();
        }

        return true;
    }

    /**
     * A given drawable takes priority. Otherwise a non-zero resource ID is loaded, an ID of 0
     * yields null, and only a null ID falls back to defaultDrawable.
     */
    @Nullable
    public static final Drawable resolveDrawable(@NotNull U6.f request, @Nullable Drawable drawable, @DrawableRes @Nullable Integer drawableResId, @Nullable Drawable defaultDrawable) {
        if (drawable == null) {
            if (drawableResId != null) {
                if (drawableResId.intValue() == 0) {
                    drawable = null;
                } else {
                    Context context = request.a;
                    int resId = drawableResId;
                    Drawable resolved = AppCompatResources.getDrawable(context, resId);
                    // An ID that resolves to nothing throws rather than falling back to
                    // defaultDrawable.
                    if (resolved == null) {
                        String message = android.support.v4.media.a_2.a(resId, "Invalid resource ID: ");
                        throw new IllegalStateException(message.toString());
                    }

                    drawable = resolved;
                }
            } else {
                drawable = defaultDrawable;
            }
        }

        return drawable;
    }
}
