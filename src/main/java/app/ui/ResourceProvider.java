package app.ui;

import android.graphics.drawable.Drawable;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

import java.io.InputStream;

/**
 * Resource lookups behind an interface, so callers read strings, colors and dimensions without
 * holding a Context.
 */
public interface ResourceProvider {
    float getDimension(@DimenRes int resId);

    CharSequence getText(@StringRes int resId);

    Drawable getDrawable(@DrawableRes int resId);

    /**
     * quantity picks the plural form and formatArgs fill its placeholders; in English, quantity 1
     * selects the "one" form.
     */
    String getQuantityString(@PluralsRes int resId, int quantity, Object... formatArgs);

    String getString(@StringRes int resId, Object... formatArgs);

    float getFloatDimension(@DimenRes int resId);

    String[] getStringArray(@ArrayRes int resId);

    int getInteger(@IntegerRes int resId);

    int getScreenWidth();

    /**
     * The caller owns the returned stream and must close it.
     */
    InputStream openRawResource(@RawRes int resId);

    int getColor(@ColorRes int resId);

    /** The string as analytics records it; the provider's own locale is used. */
    default String getDefaultString(@StringRes int resId) {
        return getString(resId);
    }

    /** The string of resId formatted with formatArgs, under the short name the result handlers use. */
    default String get(@StringRes int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }
}
