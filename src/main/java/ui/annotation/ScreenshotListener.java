/*
 * Callbacks for screenshot events: image loaded, imported, shared or saved, screenshot cleared,
 * theme changed and color chosen; the first three may throw IOException.
 */
package ui.annotation;

import android.net.Uri;

import com.lorrovia.sdk.ixrarex.sdk.form.model.UbInternalTheme;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public interface ScreenshotListener {

    void onImageLoaded(@NotNull Uri imageUri) throws IOException;

    void onImageImported(@NotNull Uri imageUri) throws IOException;

    void onImageShared(@NotNull Uri imageUri) throws IOException;

    void onImageSaved(@NotNull Uri imageUri);

    void onScreenshotCleared();

    void onThemeChanged(@NotNull UbInternalTheme theme);

    void onColorSelected(int color);
}
