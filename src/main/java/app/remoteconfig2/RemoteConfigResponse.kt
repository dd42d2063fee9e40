/*
 * Top-level remote configuration payload that Gson fills from one JSON object, binding each
 * SerializedName key to a property, often under a different Kotlin name. Every field is nullable,
 * so a section missing from the payload arrives as null and callers must check before use. Nested
 * blocks such as GalriNia and Sams do their own mode-code parsing.
 */
package app.remoteconfig2

import au.com.calvelix.travel.application.data.api.reponses.ApplicationConfigUrlsResponse
import au.com.calvelix.travel.application.data.api.reponses.GlobalMessageResponse
import au.com.calvelix.travel.application.data.api.reponses.OpalServiceConfigResponse
import au.com.calvelix.travel.application.data.api.reponses.ServiceFeedbackMapperResponse
import au.com.calvelix.travel.application.data.api.reponses.SymptomResponse
import au.com.calvelix.travel.application.data.api.reponses.VersionUpdateResponse
import com.google.gson.annotations.SerializedName

data class RemoteConfigResponse (
    @SerializedName("tripPlannerOccupancy")
    val tripPlannerOccupancy: TripPlannerOccupancy?,
    @SerializedName("lostProperty")
    val lostProperty: LostProperty?,
    @SerializedName("galriNia")
    val galriNia: GalriNia?,
    @SerializedName("lanteRo")
    val lanteRo: LanteRo?,
    @SerializedName("entryPointBadge")
    val entryPointBadge: EntryPointBadge?,
    @SerializedName("sams") val sams: Sams?,
    @SerializedName("features")
    val features: Features?,
    @SerializedName("forceUpdate")
    val versionUpdate: VersionUpdateResponse?,
    @SerializedName("globalMessage")
    val globalMessage: GlobalMessageResponse?,
    @SerializedName("taxonomySymptoms")
    val taxonomy: List<SymptomResponse>?,
    @SerializedName("nonModalLocationId")
    val nonModalLocationId: String?,
    @SerializedName("serviceFeedbackMappings")
    val serviceFeedbackMappings: ServiceFeedbackMapperResponse?,
    @SerializedName("remoteConfigs")
    val remoteConfigs: Map<String, String>?,
    @SerializedName("opalServiceFeedbackConfig")
    val opalServiceFeedbackConfig: OpalServiceConfigResponse?,
    @SerializedName("urls")
    val urls: ApplicationConfigUrlsResponse?,
    @SerializedName("accountClosureReasons") val accountClosureReasons: List<String>?
)
