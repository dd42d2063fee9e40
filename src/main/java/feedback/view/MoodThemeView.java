/*
 * Disposable view contract for a mood-themed widget: it takes an int for its accessibility labels
 * and renders the given theme images for a mood amount.
 */
package feedback.view;

import com.lorrovia.sdk.ixrarex.sdk.form.model.MoodAmount;
import com.lorrovia.sdk.ixrarex.sdk.form.model.ThemeImages;

import org.jetbrains.annotations.NotNull;

import qb.Disposer;

public interface MoodThemeView extends Disposer {
    void setAccessibilityLabels(int i);

    void showTheme(@NotNull ThemeImages themeImages, @NotNull MoodAmount moodAmount);
}
