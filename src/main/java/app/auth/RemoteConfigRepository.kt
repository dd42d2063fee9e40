package app.auth

import com.google.gson.Gson as JsonSerializer
import app.remoteconfig4.RemoteConfigComponent
import app.repository.TripConfigRepository
import app.transport.remote.LansaRiaRemoteConfig
import app.trip.TripConfig

/**
 * Repository implementation for retrieving trip configuration.
 *
 * This class retrieves trip-related configuration data from the remote configuration
 * service. It handles the deserialization of JSON configuration data into the
 * appropriate domain objects.
 *
 * @property gson JSON serializer for deserializing remote config data
 * @property firebaseRemoteConfigComponent Remote configuration service component
 */
class RemoteConfigRepository(
	private val gson: JsonSerializer,
	private val firebaseRemoteConfigComponent: RemoteConfigComponent,
) : TripConfigRepository {
	
	/**
	 * Retrieves the trip configuration from the remote configuration service.
	 *
	 * This method fetches the trip configuration JSON from the remote service,
	 * deserializes it into a [LansaRiaRemoteConfig] object, and converts
	 * it to a domain [TripConfig] object.
	 *
	 * Missing values are passed on as null; missing operators become an empty list.
	 *
	 * @return [TripConfig] containing trip-related configuration values
	 */
	override fun getTripConfig(): TripConfig {
		val configString = this.firebaseRemoteConfigComponent.getString()
		// The parsed config is handled as possibly null, so every access below uses safe calls
		// instead of throwing.
		val serviceConfig = gson.fromJson<LansaRiaRemoteConfig>(
			configString,
			LansaRiaRemoteConfig::class.java,
		)
		// A missing config, services or odtc entry yields null here, and every TripConfig field
		// below then falls back.
		val tripConfig = serviceConfig?.services?.odtcService
		
		// Only operators gets a default; polling frequency and both URLs stay null when absent.
		return TripConfig(
			pollingTime = tripConfig?.pollingTimeInSecs,
			loginUrl = tripConfig?.loginUrl,
			signupUrl = tripConfig?.signupUrl,
			operators = tripConfig?.operators?.map { it.toDomain() } ?: emptyList()
		)
	}
}
