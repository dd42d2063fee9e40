package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import app.contracts.UserCredentials

/**
 * The device's network state as its callers read it through UserCredentials: the user name is the
 * connection type that the device report shows, the password the mobile network operator, and
 * remembered means that a network with internet access is up.
 */
class ConnectionStatus(private val context: Context) : UserCredentials {

    private fun capabilities(): NetworkCapabilities? =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let {
            it.getNetworkCapabilities(it.activeNetwork)
        }

    override fun getUsername(): String {
        val capabilities = capabilities() ?: return "None"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Mobile"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
            else -> "Other"
        }
    }

    override fun getPassword(): String? =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName

    override fun isRemembered(): Boolean =
        capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
