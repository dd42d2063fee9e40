package app.contracts;

import android.widget.TextView;

import androidx.annotation.StringRes;

import org.jetbrains.annotations.NotNull;

/**
 * Allows for higher level management of the Toolbar.
 */
public interface ToolbarController {

    /**
     * Resource-id overload; the CharSequence overload below takes the text itself.
     */
    void setTitle(@StringRes int titleResource);

    void setTitle(@NotNull CharSequence title);

    void resetTitle();

    /**
     * Takes a plain int, with no range annotation.
     */
    void setProgress(int progress);
    void show();
    void hide();

    void expand();

    void collapse();

    void showLoading();

    /**
     * Never returns null.
     */
    @NotNull
    TextView getTitleView();

    /** The title the toolbar shows now. */
    default CharSequence getTitle() {
        return getTitleView().getText();
    }
}
