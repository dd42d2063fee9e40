package ui.annotation;

import org.jetbrains.annotations.NotNull;

/**
 * An entry with a label that can be enabled or disabled.
 */
public interface Selectable {

    /**
     * Returns the label of this selectable.
     */
    @NotNull
    String getLabel();

    /**
     * Returns whether this entry is enabled.
     */
    boolean isEnabled();
}
