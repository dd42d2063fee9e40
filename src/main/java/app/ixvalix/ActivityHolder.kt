package app.ixvalix

import javax.inject.Inject
import toolbar.BaseActivity

/**
 * Injected holder for the [BaseActivity].
 */
class ActivityHolder @Inject constructor(val activity: BaseActivity)
