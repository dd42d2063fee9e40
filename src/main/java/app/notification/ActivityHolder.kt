/*
 * An injectable class that holds a reference to the given Activity.
 */
package app.notification

import android.app.Activity
import javax.inject.Inject

internal class ActivityHolder @Inject constructor(val activity: Activity)
