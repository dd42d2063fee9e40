package app.activity.di

import android.app.Activity
import javax.inject.Inject

/**
 * Holds the injected [Activity].
 */
class ActivityHolder @Inject constructor(val activity: Activity)
