package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * State of the device's active network: connected means the network offers internet access,
 * validated that the system has checked that access works.
 */
class NetworkState(private val context: Context) {

    private fun capabilities(): NetworkCapabilities? =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let {
            it.getNetworkCapabilities(it.activeNetwork)
        }

    fun isConnected(): Boolean =
        capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    fun isValidated(): Boolean =
        capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
}
