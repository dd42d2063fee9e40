/*
 * Bundles configuration sections, including a string-to-string remote config map and a ModeRules
 * list; every property is nullable, so any section may be absent.
 */
package au.com.calvelix.travel.application.domain.models

import app.mapping.ModeRules

class ApplicationConfig(
    val versionUpdate: VersionUpdate?,
    val globalMessage: GlobalMessage?,
    val taxonomy: ParameterMap?,
    val nonModalLocationId: String?,
    val remoteConfigs: Map<String, String>?,
    val serviceModeMapping: List<ModeRules>?,
    val opalServiceConfig: OpalServiceConfig?,
    val urls: ApplicationConfigUrls?
)
