/*
 * Reads tuning values and endpoints from a remote config store, with built-in fallbacks. The
 * numeric properties are parsed once, at construction, so later remote changes do not reach them.
 * The get functions and endpoints read the store on every call.
 */
package app.di7

import android.content.Context
import companion.RemoteConfig as ConfigStore
import app.crypto2.AesCipher

class AppConfig (context: Context) {

    val remoteConfig: ConfigStore = ConfigStore(context)

    /**
     * Integer.parseInt throws NumberFormatException on a non-numeric remote string, and that fails
     * the whole AppConfig construction; the fallback "3600" gives 3600.
     */
    val galreTorRefreshTimeout: Int = Integer.parseInt(
        remoteConfig.getString(
            "Departure Board full refresh timeout (s)",
            3600.toString())
    )

    val disruptionsServiceDelayMinutes: Long = java.lang.Long.parseLong(
        remoteConfig.getString(
            "Departure Board Disruptions Banner Service Delay (m)",
            5L.toString())
    )

    /**
     * The fallback 60.0 becomes the string "60.0" and parses back to 60.0.
     */
    val disruptionsServiceDelayPercent: Double = java.lang.Double.parseDouble(
        remoteConfig.getString(
            "Departure Board Disruptions Banner Service Delay %",
            (60.0).toString())
    )

    val trackWorkTimeHours: Int = Integer.parseInt(
        remoteConfig.getString(
            "Departure Board Disruptions Banner Track Work Time (h)",
            2.toString())
    )

    val tripBannerFromTpThreshold: Int = Integer.parseInt(
        remoteConfig.getString(
            "Departure Board Misleading Trip Banner From TP Index Threshold (m)",
            5.toString())
    )

    val tripBannerFromDepBThreshold: Int = Integer.parseInt(
        remoteConfig.getString(
            "Departure Board Misleading Trip Banner From DepB Index Threshold (m)",
            5.toString())
    )


    /**
     * The decrypt argument is evaluated on every call, even when the store holds a value.
     */
    fun getClientId(): String = remoteConfig.getString(
        "Cubic Client ID",
        AesCipher.decrypt("eARvNfj82QKvSc+Np6hLam1FeWPrrJL33ZI8ETKj6g2X5Jl9wFCLCLspHZntJN41")
    )
    fun getConnectUrl(): String = remoteConfig.getString(
        "Opal Connect Url",
        "https://portal.example/"
    )
    /**
     * parseBoolean gives true only for "true" in any letter case; any other stored string,
     * malformed ones included, reads as false.
     */
    fun isOnDemandEnabled(): Boolean = java.lang.Boolean.parseBoolean(
        remoteConfig.getString(
            "Enable On Demand",
            false.toString()
        )
    )

    fun getClientSecret(): String = remoteConfig.getString(
        "Cubic Client Secret",
        AesCipher.decrypt("W3/cbpI86HF6t1es1vDDKDsCUiYwLcPj8nZPZM97gZDIZIvg7sPRawhnpkBxGV4Y")
    )

    /** Base URLs read from remote config when asked for, with the built-in default when it has none. */
    val endpoints: Endpoints get() = Endpoints(remoteConfig)

    class Endpoints(private val remoteConfig: ConfigStore) {
        val mapBoxUrl: String get() = remoteConfig.getString("Mapbox URL", "https://api.mapbox.com/")
    }

}
