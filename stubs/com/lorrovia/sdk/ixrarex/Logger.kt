// Stand-in for the in-app survey SDK's logger (com.lorrovia.sdk.ixrarex.Logger): the SDK is not
// served by a Maven registry here. Messages go to the Android log under the SDK's tag.
package com.lorrovia.sdk.ixrarex

import android.util.Log

object Logger {
    private const val TAG = "Lorrovia"

    fun logInfo(message: String) {
        Log.i(TAG, message)
    }

    fun logError(message: String) {
        Log.e(TAG, message)
    }
}
