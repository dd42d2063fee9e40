package app.core.base.shared.common.presentation.support.platform

/** Runs requests and delivers their results on the screen's thread. */
typealias Dispatcher = app.ui.AppComponents
