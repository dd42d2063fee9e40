package ui.annotation;

import android.content.Context;

import annotation.tools.AnnotationView;
import annotation.tools.ColorMenu;

import com.lorrovia.sdk.ixrarex.screenshot.annotation.UbDraft;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Defines the interface of annotation plugins.
 */
public interface AnnotationPlugin<EVENT> {

    /**
     * request the creation of an annotation view
     *
     * @param context the context used to create the view
     * @return a new annotation view instance
     */
    @NotNull
    AnnotationView createView(@NotNull Context context);

    /**
     * request the currently active annotation view
     *
     * @return the current annotation view, may be null
     */
    @Nullable
    AnnotationView getView();

    /**
     * get the draft of the current plugin
     *
     * @return the current draft, may be null
     */
    @Nullable
    UbDraft getDraft();

    /**
     * request the exit state of this plugin
     *
     * @return the exit state
     */
    @NotNull
    PluginExitAction getState();

    /**
     * Handle an event passed to the plugin.
     */
    void handleEvent(@NotNull AnnotationEvent event);

    /**
     * Activate the plugin.
     */
    void activate();

    /**
     * Reset the plugin to its initial state
     */
    void reset();

    /**
     * Get the plugin's menu.
     */
    @NotNull
    ColorMenu getMenu();
}
