package ui.annotation;

import android.content.Context;
import android.widget.LinearLayout;

import org.jetbrains.annotations.NotNull;

/**
 * Allows plugins to provide their own tool bar elements.
 */
public interface PluginToolbar<T> {

    /**
     * Placement choices for a plugin tool bar; createToolbar itself takes no position.
     */
    enum ToolbarPosition {
        HOVER,
        BOTTOM,
        ABOVE_KEYBOARD,
    }

    /**
     * Creates the tool bar view.
     */
    @NotNull
    LinearLayout createToolbar(@NotNull Context context);
}
