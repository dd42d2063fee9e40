/*
 * Logs a Play tasks failure as an error through Logger2 and, when run as an Action2, logs an info
 * line about a cache write.
 */
package app.navigation

import com.google.android.gms.tasks.OnFailureListener
import logging.Logger2
import logging.AppLogger as LogUtil
import functions.Action2

class CacheWriteCallback : OnFailureListener, Action2 {
    override fun onFailure(e: Exception) {
        Logger2.AppLoggerInstance.error(e)
    }

    override fun run() {
        LogUtil.info("Wrote to cache")
    }
}
