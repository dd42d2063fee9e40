// Stand-in for the in-app survey SDK facade (com.lorrovia.sdk.ixrarex.Lorrovia): the SDK is not
// served by a Maven registry here. No survey is ever shown: initialize reports completion at once,
// the events sent are kept in order (a device's SDK sends each to its backend).
package com.lorrovia.sdk.ixrarex

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentManager

/** Told when the SDK has finished initialising. */
interface InitCallback {
    fun onInitialized()
}

object Lorrovia {
    fun initialize(context: Context, key: String, userId: String?, callback: InitCallback?) {
        callback?.onInitialized()
    }

    /** The fragment manager surveys would be shown with. */
    fun updateFragmentManager(fragmentManager: FragmentManager) {
    }

    /** The survey triggers sent so far, oldest first. */
    @JvmField
    val sentEvents: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    /** A survey trigger; without the SDK nothing is shown. */
    fun sendEvent(activity: Activity, eventId: String) {
        sentEvents.add(eventId)
    }
}
