/*
 * Bundles the app config and the time formatter into one injectable value.
 */
package app.settings

import app.datetime.TimeFormatter
import app.di7.AppConfig
import javax.inject.Inject

class ConfigDependencies @Inject constructor(
    val appConfig: AppConfig,
    val dateUtils: TimeFormatter,
)
