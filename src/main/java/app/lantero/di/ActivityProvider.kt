/*
 * Holds an Activity supplied through injection and exposes it as a read-only property.
 */
package app.lantero.di

import android.app.Activity
import javax.inject.Inject

class ActivityProvider @Inject constructor(val activity: Activity)
