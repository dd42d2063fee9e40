package ui.annotation;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public final class TypefaceSpans {
    /**
     * Creates a span that applies the given typeface.
     */
    public static TypefaceSpan createTypefaceSpan(final Typeface typeface) {
        // The TypefaceSpan(Typeface) constructor is only available from Android API level 28.
        return new TypefaceSpan(typeface);
    }
}
