package app.core.base.shared.common.presentation.support.platform

/** The screen's resources (strings). */
typealias InputComponent = app.ui.ResourceProvider
