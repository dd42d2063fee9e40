package app.galretor.lambdas

/**
 * No-op action for the departure board error dialog.
 */
internal val NoOpUnitActionD: () -> Unit = { }
