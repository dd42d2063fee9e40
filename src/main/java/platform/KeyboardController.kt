package platform

/**
 * Shows and hides the soft keyboard; app.navigation.ActivityProvider is the activity-backed one.
 */
typealias KeyboardController = widgets.DefaultLoadingView
