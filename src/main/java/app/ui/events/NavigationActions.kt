package app.ui.events

/** Goes back one destination in the screen's navigation graph. */
typealias PopBackStackAction = () -> Unit

/** Closes the hosting activity. */
typealias FinishActivityAction = () -> Unit
