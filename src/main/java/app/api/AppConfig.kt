/*
 * Wraps one RemoteConfig, built from the given context at construction.
 */
package app.api

import android.content.Context
import companion.RemoteConfig

class AppConfig(context: Context) {
    val remoteConfig: RemoteConfig = RemoteConfig(context)
}
