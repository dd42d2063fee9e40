package component

/**
 * Builds subcomponents of the main screen; each resolves its dependencies through [parent].
 */
class SubcomponentFactory(val parent: MainComponent)
