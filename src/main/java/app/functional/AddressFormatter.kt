/*
 * Turns an Android Address into one display line, parses server timestamps and prefixes unit
 * numbers. formatAddress joins the address lines and strips out the locality, country, admin area
 * and postal code so they aren't repeated. It then appends the locality, state and postcode after
 * a comma. An Australian state name is swapped for its AustraliaState value when one matches.
 */
package app.functional

import android.location.Address
import android.text.TextUtils
import app.error.RepositoryException
import au.com.calvelix.travel.application.domain.models.AustraliaState
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTime

object AddressFormatter {

    @JvmStatic
    fun formatAddress(addr: Address): String {
        val builder = StringBuilder()
        var locality: String? = addr.countryName
        if (TextUtils.isEmpty(locality)) {
            locality = addr.countryCode
        }
        var postalCode = addr.postalCode
        var adminArea: String? = addr.adminArea
        // When fromStateName matches, the AustraliaState's string form is shown instead of the raw
        // admin area. The stripping step below still removes the raw addr.adminArea text.
        val australianState = AustraliaState.fromStateName(addr.adminArea)
        if (australianState != null) {
            adminArea = australianState.toString()
        }

        // streetAddress holds addr.locality, which is written after the comma rather than taken
        // from the address lines.
        var streetAddress = addr.locality

        val buffer = StringBuilder()
        val maxAddressLineIndex = addr.maxAddressLineIndex
        if (maxAddressLineIndex >= 0) {
            var i = 0
            while (true) {
                if (!TextUtils.isEmpty(buffer.toString())) {
                    buffer.append(" ")
                }
                buffer.append(addr.getAddressLine(i))
                if (i == maxAddressLineIndex) {
                    break
                }
                i++
            }
        }

        // Example: the line "12 Smith St, Sydney NSW 2000, Australia" with locality Sydney,
        // adminArea NSW, postalCode 2000 and country Australia is reduced by the removals and
        // comma stripping to "12 Smith St" plus trailing spaces. Every occurrence of each part is
        // removed.
        var add: String = buffer.toString()
        if (!TextUtils.isEmpty(addr.locality)) {
            add = add.replace(addr.locality, "")
        }
        if (!TextUtils.isEmpty(addr.countryName)) {
            add = add.replace(addr.countryName, "")
        }
        if (!TextUtils.isEmpty(addr.adminArea)) {
            add = add.replace(addr.adminArea, "")
        }
        if (!TextUtils.isEmpty(addr.postalCode)) {
            add = add.replace(addr.postalCode, "")
        }
        // Only commas are removed here. Gaps left inside the text by the removals stay, and the
        // loop below trims only the two ends.
        add = add.replace(",", "")

        // Trim whitespace and control characters from both ends.
        var StartPos = 0
        var EndPos = add.length - 1
        var firstIfRun = false
        // The loop scans forward until it finds a char above space, then scans back from the end.
        // On an empty or all-blank string, StartPos passes EndPos and the substring is empty.
        while (StartPos <= EndPos) {
            val testPos = if (firstIfRun) EndPos else StartPos

            val testChar = add[testPos]
            val charIsSpace = testChar <= ' '
            if (firstIfRun) {
                if (charIsSpace) {
                    EndPos--
                } else break
            } else {
                if (charIsSpace) {
                    StartPos++
                } else firstIfRun = true
            }
        }

        val final_validated_address = add.subSequence(StartPos, EndPos + 1).toString()

        if (!TextUtils.isEmpty(final_validated_address)) {
            builder.append(final_validated_address)
        }
        val address: String = builder.toString()
        // The comma is written only when there is line text before it and at least one trailing
        // part after it. An address with only line text therefore gets no trailing comma.
        if (address.isNotEmpty()
            && final_validated_address.isNotEmpty()
            && (!streetAddress.isNullOrEmpty() || !adminArea.isNullOrEmpty() || !postalCode.isNullOrEmpty())) {
            builder.append(",")
        }
        // Each trailing part gets a leading space only if the builder already has text, so the
        // result never starts with a space.
        if (!TextUtils.isEmpty(streetAddress)) {
            val street: String = builder.toString()
            if (street.isNotEmpty()) {
                builder.append(" ")
            }
            builder.append(streetAddress)
        }
        if (!TextUtils.isEmpty(adminArea)) {
            val admin: String = builder.toString()
            if (admin.isNotEmpty()) {
                builder.append(" ")
            }
            builder.append(adminArea)
        }

        if (!TextUtils.isEmpty(postalCode)) {
            val postal: String = builder.toString()
            if (postal.isNotEmpty()) {
                builder.append(" ")
            }
            builder.append(postalCode)
        }
        return builder.toString()
    }

    /**
     * If [value] ends with "/", returns it trimmed, without any "/" and
     * prefixed with "Unit ". Otherwise returns [value] unchanged.
     */
    @JvmStatic
    fun formatUnitNumber(value: String) : String =
        if (value.endsWith("/")) "Unit " + value.trim().replace(
            oldValue = "/",
            newValue = "",
            ignoreCase = false
        ) else value

    @JvmStatic
    fun parseIsoDateTime(date: String): DateTime {
        return try {
            // The pattern requires milliseconds and a literal Z, and the text is read as UTC. If
            // it doesn't match from the start, the ParseException is rethrown as
            // RepositoryException.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            DateTime(simpleDateFormat.parse(date))
        } catch (exception: ParseException) {
            throw RepositoryException("Failed to parse the response date/time")
        }
    }
}
