/*
 * Resolves app resources through the Context given at construction and the Resources taken from it
 * once. Every formatted string, plain or plural, passes through String.format with Locale.US, so
 * numbers format the same whatever the device locale. Drawables and colors go through the
 * AppCompat and ContextCompat helpers with the Context instead of through Resources.
 */
package app.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import app.ui.ResourceProvider;

import java.io.InputStream;
import java.util.Locale;

public final class AndroidResourceProvider implements ResourceProvider {
    public final Context context;
    public final Resources resources;

    public AndroidResourceProvider(Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    @Override // app.ui.ResourceProvider
    public final String getString(@StringRes int i, Object... args) {
        // Format rules apply even with no args: a '%' in the resource that is not followed by a
        // valid conversion makes String.format throw, so a literal percent sign must be written as
        // %%.
        return String.format(Locale.US, this.resources.getString(i), args);
    }

    @Override // app.ui.ResourceProvider
    public final String[] getStringArray(@ArrayRes int i) {
        return this.resources.getStringArray(i);
    }

    @Override // app.ui.ResourceProvider
    public final float getDimension(@DimenRes int i) {
        return this.resources.getDimension(i);
    }

    @Override // app.ui.ResourceProvider
    public final float getFloatDimension(int resId) {
        // Returns the size rounded to whole pixels and widened to float, so 10.4px comes back as
        // 10.0f, where getDimension would give 10.4f.
        return this.resources.getDimensionPixelSize(resId);
    }

    @Override // app.ui.ResourceProvider
    public final Drawable getDrawable(@DrawableRes int i) {
        return AppCompatResources.getDrawable(this.context, i);
    }

    @Override // app.ui.ResourceProvider
    public final int getScreenWidth() {
        // This is the width of the current configuration in dp, not pixels.
        return this.resources.getConfiguration().screenWidthDp;
    }

    @Override // app.ui.ResourceProvider
    public final InputStream openRawResource(@RawRes int i) {
        return this.resources.openRawResource(i);
    }

    @Override // app.ui.ResourceProvider
    public final String getQuantityString(@PluralsRes int i, int quantity, Object... args) {
        // The plural text is fetched unformatted, then String.format applies args once with
        // Locale.US, as getString() does.
        return String.format(Locale.US, this.resources.getQuantityString(i, quantity), args);
    }

    @Override // app.ui.ResourceProvider
    public final int getColor(@ColorRes int i) {
        return ContextCompat.getColor(this.context, i);
    }

    /** The string with its format arguments applied; with none it is the plain string. */
    public final String getFormattedString(@StringRes int i, Object... args) {
        // Delegates to getString, so the same Locale.US formatting and percent-sign rules hold.
        return getString(i, args);
    }

    @Override // app.ui.ResourceProvider
    public final CharSequence getText(@StringRes int i) {
        // Unlike getString, this keeps any styling spans in the resource text.
        return this.resources.getText(i);
    }

    @Override // app.ui.ResourceProvider
    public final int getInteger(@IntegerRes int i) {
        return this.resources.getInteger(i);
    }
}
