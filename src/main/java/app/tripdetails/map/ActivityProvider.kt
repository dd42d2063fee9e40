/*
 * Supplies the injected Activity to classes that need it.
 */
package app.tripdetails.map

import android.app.Activity
import javax.inject.Inject

class ActivityProvider @Inject constructor(val activity: Activity)
