/*
 * Password transformation that masks all but the last three characters with bullets while keeping
 * spaces, and does nothing on focus changes.
 */
package app.topup.card;

import android.graphics.Rect;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import java.nio.CharBuffer;

public final class MaskedPasswordTransformation extends PasswordTransformationMethod {

    public static MaskedPasswordTransformation instance;

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        // Null or empty text is returned unchanged.
        if (TextUtils.isEmpty(source)) {
            return source;
        }

        // All but the last three characters are masked; spaces are kept.
        final int length = source.length();
        // Example: "1234 5678" has length 9, so maskEnd is 6 and the result is "•••• •678"; text
        // of three characters or fewer is not masked at all.
        final int maskEnd = Math.max((length - 3), 0);
        final char[] buf = new char[length];
        int i = 0;
        for (; i < maskEnd; ++i) {
            final char c = source.charAt(i);
            buf[i] = (c == ' ') ? c : '\u2022';
        }
        for (; i < length; ++i) {
            buf[i] = source.charAt(i);
        }
        return CharBuffer.wrap(buf);
    }

    @Override
    public final void onFocusChanged(View view, CharSequence sourceText,
                               boolean focused, int direction, Rect previouslyFocusedRect) { }
}
