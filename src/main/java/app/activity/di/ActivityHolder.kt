package app.activity.di

import android.app.Activity
import javax.inject.Inject

/**
 * Holds the injected [Activity].
 */
internal class ActivityHolder @Inject constructor(val activity: Activity)
