/*
 * Request helpers: isInexact uses a request's precision and size resolvers to decide whether its
 * size may be inexact, and resolveDrawable picks a drawable from an explicit value, a resource id
 * or a default.
 */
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
    public static final coil.request.DefaultRequestOptions ZERO_SIZE = new coil.request.DefaultRequestOptions();

    /**
     * EXACT is never inexact and INEXACT always is. AUTOMATIC is inexact only when the defined size
     * resolver is null and the size resolver is a DisplaySizeResolver.
     */
    public static final boolean isInexact(@NotNull coil.request.ImageRequest request) {
        boolean inexact = false;
        // Trace: INEXACT and the AUTOMATIC display case break out of the switch and return true;
        // EXACT and every other AUTOMATIC request return false.
        switch (request.getPrecision()) {
            case EXACT:
                return inexact;
            case INEXACT:
                break;
            case AUTOMATIC: {
                coil.size.SizeResolver definedSizeResolver = request.getDefined().getSizeResolver();
                coil.size.SizeResolver sizeResolver = request.getSizeResolver();
                if (definedSizeResolver == null && sizeResolver instanceof coil.size.DisplaySizeResolver) {
                    break;
                }

                coil.target.Target target = request.getTarget();
                // Whatever this check finds, the AUTOMATIC branch still returns false below.
                if (target instanceof coil.target.ViewTarget && sizeResolver instanceof coil.size.ViewSizeResolver) {
                    ((coil.target.ViewTarget) target).getClass();
                }

                return inexact;
            }
            default:
                // Any other precision throws.
                throw new NoWhenBranchMatchedException();
        }

        return true;
    }

    /**
     * Precedence: a non-null drawable wins. Otherwise a non-null resource id is used, and an id of
     * 0 gives null rather than the default. The default applies only when the id itself is null.
     * Example: drawable null, id 0 and default D returns null.
     */
    @Nullable
    public static final Drawable resolveDrawable(@NotNull coil.request.ImageRequest request, @Nullable Drawable drawable, @DrawableRes @Nullable Integer drawableResId, @Nullable Drawable defaultDrawable) {
        if (drawable == null) {
            if (drawableResId != null) {
                if (drawableResId.intValue() == 0) {
                    drawable = null;
                } else {
                    Context context = request.getContext();
                    int resId = drawableResId;
                    Drawable resolved = AppCompatResources.getDrawable(context, resId);
                    // An id that does not resolve throws IllegalStateException naming the id
                    // instead of returning null.
                    if (resolved == null) {
                        String message = "Invalid resource ID: " + resId;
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
