package app.widget.update

import galretor.GalreTorWidgetData

// Suspend lambda that ignores its argument and yields the captured state.
fun stateEmitter(state: GalreTorWidgetData): suspend (GalreTorWidgetData) -> GalreTorWidgetData =
    { state }
