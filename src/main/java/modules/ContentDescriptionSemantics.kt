package modules

/**
 * Module of the app graph for the global handler; it holds no state.
 */
class ContentDescriptionSemantics
