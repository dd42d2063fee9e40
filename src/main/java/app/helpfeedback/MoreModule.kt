package app.helpfeedback

/**
 * The More screen's module; the component takes it as the owner of its view model bindings.
 */
class MoreModule
