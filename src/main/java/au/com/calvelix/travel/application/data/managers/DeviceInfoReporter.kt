/*
 * Builds a plain-text report of the device and session for the StringSupplier contract. Each
 * getString call appends one labelled line per field to a fresh StringBuilder and returns the
 * result. The helper in the companion drops any field whose value is null or empty, so the report
 * lists only the values that are present.
 */
package au.com.calvelix.travel.application.data.managers

import android.os.Build
import app.contracts.UserCredentials
import app.remoteconfig3.StringSupplier
import app.mapping.PaymentProviderUriMapper.dateTimeFormat as dateFormatter
import java.util.Date
import javax.inject.Inject

class DeviceInfoReporter @Inject constructor(
    private val networkComponent: UserCredentials
) : StringSupplier {

    override fun getString(loggedIn: Boolean): String =
        with (StringBuilder()) {
            append("\n")
            append(formatField("Logged In", loggedIn.toString()))
            // This label is paired with the username of the injected credentials.
            append(formatField("Internet Connection Type", networkComponent.username))
            // If the formatter supplier yields null, the safe call passes null and the Current
            // Date line is left out.
            append(formatField("Current Date", dateFormatter.get()?.format(Date())))
            append(formatField("Version Name", "10.1.0"))
            append(formatField("Version Code", "10018097"))
            append(formatField("SDK Version", Build.VERSION.SDK_INT.toString()))
            append(formatField("Board", Build.BOARD))
            append(formatField("Bootloader", Build.BOOTLOADER))
            append(formatField("Brand", Build.BRAND))
            // Takes the first entry of the device's supported ABI list, which is the most
            // preferred one.
            append(formatField("CPU", Build.SUPPORTED_ABIS[0]))
            append(formatField("Display", Build.DISPLAY))
            append(formatField("Fingerprint", Build.FINGERPRINT))
            append(formatField("Hardware", Build.HARDWARE))
            append(formatField("Host", Build.HOST))
            append(formatField("Id", Build.ID))
            append(formatField("Manufacturer", Build.MANUFACTURER))
            append(formatField("Model", Build.MODEL))
            append(formatField("Product", Build.PRODUCT))
            append(formatField("Serial", Build.SERIAL))
            toString()
        }

    companion object {
        /**
         * Example: ("Model", "X") gives "\nModel: X", while ("Board", "") gives "". Each kept
         * field therefore starts on its own line after the leading newline.
         */
        private fun formatField(label: String, value: String?): String =
            if (value.isNullOrEmpty()) ""
            else "\n${label}: $value"
    }
}
