/*
 * Injectable access to an AppConfig; ServiceFactory reads its RemoteConfig for pinning values.
 */
package app.api

import javax.inject.Inject

class ConfigHolder @Inject constructor(val appConfig: AppConfig)
