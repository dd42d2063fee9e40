package au.com.lansaria.auth.ui

/** Close on an account error screen: reports the drop-off and leaves the auth flow. */
typealias DropoffExitAction = () -> Unit

/** "Update details" on an account error screen: reports the redirect to the account website. */
typealias UpdateDetailsRedirectAction = () -> Unit

/** Leaves the auth flow from the welcome screen (its Dismiss effect). */
typealias NavigateToRenreToNameScreenAction = () -> Unit

/** Marks the welcome screen's current effect as handled. */
typealias ConsumeUserEventFunction = () -> Unit

/** Closes the welcome screen when its bottom sheet is already hidden. */
typealias CloseAction = () -> Unit
