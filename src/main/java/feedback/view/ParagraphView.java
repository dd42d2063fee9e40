/*
 * Disposable view contract for a paragraph entry, which binds HTML text through an
 * HtmlImageGetter, can replace its text, and can show a bitmap icon in a delegating drawable or
 * hide itself.
 */
package feedback.view;

import app.feedback2.HtmlImageGetter;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;

import qb.Disposer;

public interface ParagraphView extends Disposer {
    void bindEntry(@NotNull String str, @NotNull HtmlImageGetter htmlImageGetter);

    void hide();

    void setIcon(@NotNull HtmlImageGetter.DelegatingDrawable delegatingDrawable, @NotNull Bitmap bitmap);

    void setParagraphText(@NotNull String str);
}
