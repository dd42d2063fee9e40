package au.com.calvelix.travel.application.presentation.common.informationscreen

/** Closes the information screen (the activity's finish). */
typealias FinishActivityAction = app.ui.events.FinishActivityAction

/** Tells the view model the link was tapped. */
typealias DispatchUserEventAction = () -> Unit

/** Clears the pending user event once the link has opened. */
typealias ResetEventAction = () -> Unit
