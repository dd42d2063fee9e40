package ui.annotation;

/**
 * Represents the action to be taken when an annotation plugin exits.
 */
public enum PluginExitAction {
    /**
     * Plugins report one of these values through AnnotationPlugin.getState().
     */
    NOTHING,
    DONE,
    DONE_AND_UNDO
}
