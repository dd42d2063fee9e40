/*
 * Holds an Activity so the injector can supply it by constructor.
 */
package app.di3

import android.app.Activity
import javax.inject.Inject

class ActivityContext @Inject constructor(val activity: Activity)
