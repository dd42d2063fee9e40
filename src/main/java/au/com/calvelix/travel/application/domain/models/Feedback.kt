/*
 * Holds one feedback, enquiry, complaint or compliment as a Room row, along with derived strings
 * for display and for building a request. Address data flows one way through setAddress, which
 * copies an Android Address into the mailing fields, stores a formatted address and then derives
 * mailingStreet from it. updateFormattedAddress goes the other way, rebuilding formattedAddress
 * from the separate fields after they are edited. The topic, location and occurrence-date request
 * getters give values only for modes in ServiceModes.FEEDBACK_SERVICE_MODES, and requestMode maps
 * the stored mode to its request value. Identity rests on id alone: equals and hashCode ignore
 * every other field.
 */
package au.com.calvelix.travel.application.domain.models

import text.TextJoiner
import app.ui.ResourceProvider as ResourceSurface
import dates.DateFormats
import text.TextJoiner as AccessibilityJoiner
import app.functional.AddressFormatter

import au.com.calvelix.travel.R

import android.location.Address
import android.text.TextUtils

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import java.util.Calendar
import java.util.Date
import java.util.UUID

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Persisted to the feedbacks table. The primary key id defaults to a fresh random UUID, so each
 * new instance is a new row unless id is set from stored data. Every other column is nullable and
 * defaults to null, except the two Boolean? flags, which default to false.
 */
@Entity(tableName = "feedbacks")
data class Feedback constructor(

    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: UUID = UUID.randomUUID(),

    @ColumnInfo(name = "type")
    var type: String? = null,

    @ColumnInfo(name = "description")
    var description: String? = null,

    @ColumnInfo(name = "imageFilePath")
    var imageFilePath: String? = null,

    @ColumnInfo(name = "responseRequired")
    var isResponseRequired: Boolean? = false,

    @ColumnInfo(name = "firstName")
    var firstName: String? = null,

    @ColumnInfo(name = "surname")
    var surname: String? = null,

    @ColumnInfo(name = "email")
    var email: String? = null,

    @ColumnInfo(name = "mobile")
    var mobile: String? = null,

    @ColumnInfo(name = "mailingStreet")
    var mailingStreet: String? = null,

    @ColumnInfo(name = "mailingCity")
    var mailingCity: String? = null,

    @ColumnInfo(name = "mailingStateCode")
    var mailingStateCode: String? = null,

    @ColumnInfo(name = "mailingState")
    var mailingState: String? = null,

    @ColumnInfo(name = "mailingCountry")
    var mailingCountry: String? = null,

    @ColumnInfo(name = "mailingPostalCode")
    var mailingPostalCode: String? = null,

    @ColumnInfo(name = "formattedAddress")
    var formattedAddress: String? = null,

    @ColumnInfo(name = "topic")
    var topic: String? = null,

    @ColumnInfo(name = "lastSavedDate")
    var lastSavedDate: Date? = null,

    @ColumnInfo(name = "submittedDate")
    var submittedDate: Date? = null,

    @ColumnInfo(name = "caseNumber")
    var caseNumber: String? = null,

    @ColumnInfo(name = "caseStatus")
    var caseStatus: String? = null,

    @ColumnInfo(name = "caseGuid")
    var caseGuid: String? = null,

    @ColumnInfo(name = "mode")
    var mode: String? = null,

    @ColumnInfo(name = "taxonomyLevelTwoName")
    var taxonomyLevelTwoName: String? = null,

    @ColumnInfo(name = "taxonomyLevelThreeName")
    var taxonomyLevelThreeName: String? = null,

    @ColumnInfo(name = "occurrenceDate")
    var occurrenceDate: Calendar? = null,

    @ColumnInfo(name = "isTimeSet")
    var isTimeSet: Boolean? = false,

    @ColumnInfo(name = "occurrenceLocation")
    var occurrenceLocation: String? = null,

    @ColumnInfo(name = "occurrenceTaxonomy")
    var occurrenceTaxonomy: String? = null

) {

    // Marked @Ignore, so Room does not store it; it lives only on the in-memory instance.
    @Ignore
    var tempFilePath: String? = null

    // Kept out of the table like tempFilePath, so it is not restored when the row is loaded again.
    @Ignore
    var tempTaxonomyId: String? = null

    // Set when the user confirms resetting the form, cleared when the submission goes ahead.
    @Ignore
    @JvmField
    var reset: Boolean = false

    // Gives an empty string rather than null when lastSavedDate is unset, so callers can bind it
    // straight to text; otherwise it gives the date in DateFormats.shortDate.
    val lastSavedDateString: String
        get() {
            var dateTimeString = ""
            lastSavedDate?.let {
                dateTimeString = DateFormats.shortDate.format(it)
            }
            return dateTimeString
        }

    // Follows the same pattern as lastSavedDateString, for submittedDate in the short format.
    val submittedDateString: String
        get() {
            var dateTimeString = ""
            submittedDate?.let {
                dateTimeString = DateFormats.shortDate.format(it)
            }
            return dateTimeString
        }

    // Long-format counterpart of submittedDateString; it is also empty when submittedDate is null.
    val submittedDateLongString: String
        get() {
            var dateTimeString = ""
            submittedDate?.let {
                dateTimeString = DateFormats.longDate.format(it)
            }
            return dateTimeString
        }

    // The topic is sent only for modes listed in ServiceModes.FEEDBACK_SERVICE_MODES; any other
    // mode yields an empty string, not null.
    val requestTopic: String?
        get() = if (ServiceModes.FEEDBACK_SERVICE_MODES.contains(mode)) topic else ""

    // Gated on the same mode list as requestTopic, with an empty string for other modes.
    val requestOccurrenceLocation: String?
        get() = if (ServiceModes.FEEDBACK_SERVICE_MODES.contains(mode))
            occurrenceLocation
        else ""

    // Street part of the formatted address: city, country, state code, postcode and commas removed
    private fun buildMailingStreet(): String {
        // Each non-empty part is removed wherever it appears, then commas, then leading and
        // trailing whitespace and control characters. For a formattedAddress of "10 George St,
        // Sydney NSW 2000, Australia" with matching city, state code, postcode and country, the
        // steps leave "10 George St,   , " and then "10 George St".
        var mailingStreet = formattedAddress
        if (mailingStreet != null) {
            if (!TextUtils.isEmpty(mailingCity)) {
                mailingStreet = mailingStreet.replace(mailingCity!!, "")
            }
            if (!TextUtils.isEmpty(mailingCountry)) {
                mailingStreet = mailingStreet!!.replace(mailingCountry!!, "")
            }
            if (!TextUtils.isEmpty(mailingStateCode)) {
                mailingStreet = mailingStreet!!.replace(mailingStateCode!!, "")
            }
            if (!TextUtils.isEmpty(mailingPostalCode)) {
                mailingStreet = mailingStreet!!.replace(mailingPostalCode!!, "")
            }
            mailingStreet = mailingStreet!!.replace(",", "")
        }
        return mailingStreet!!.trim({ it <= ' ' })
    }

    // Joins street, city, state and postcode with spaces and no commas, unlike
    // updateFormattedAddress. A space is added only when the builder already holds text, so
    // missing parts never leave doubled or leading spaces.
    val formattedAddressContentDescription: String
        get() {

            val content = StringBuilder()
            if (!TextUtils.isEmpty(mailingStreet)) {
                content.append(mailingStreet)
            }
            if (!TextUtils.isEmpty(mailingCity)) {
                if (content.toString().isNotEmpty()) {
                    content.append(" ")
                }
                content.append(mailingCity)
            }
            if (!TextUtils.isEmpty(mailingStateCode))
                mailingStateCode?.let {
                    if (content.toString().isNotEmpty()) {
                        content.append(" ")
                    }
                    // valueOf succeeds only when the code equals an AustraliaState constant name,
                    // and then that constant's stateName is used. Any other code throws
                    // IllegalArgumentException and is appended unchanged.
                    content.append(try { AustraliaState.valueOf(it).stateName } catch (e: IllegalArgumentException) { it })
                }
            if (!TextUtils.isEmpty(mailingPostalCode)) {
                if (content.toString().isNotEmpty()) {
                    content.append(" ")
                }
                content.append(mailingPostalCode)
            }
            return content.toString()
        }

    // Maps stored modes to request values: OPAL_APP and OPAL_SERVICE become NON_MODAL, and
    // "Regional Train" becomes "Train". Modes without a case, such as METRO and OPAL_CONNECT, pass
    // through unchanged, as does null.
    val requestMode: String?
        get() = when (mode) {
            Feedback.ServiceMode.OPAL_APP, Feedback.ServiceMode.OPAL_SERVICE -> Feedback.RequestServiceMode.NON_MODAL
            Feedback.ServiceMode.TRAIN, Feedback.ServiceMode.REGIONAL_TRAIN -> Feedback.RequestServiceMode.TRAIN
            Feedback.ServiceMode.BUS -> Feedback.RequestServiceMode.BUS
            Feedback.ServiceMode.LIGHT_RAIL -> Feedback.RequestServiceMode.LIGHT_RAIL
            Feedback.ServiceMode.FERRY -> Feedback.RequestServiceMode.FERRY
            Feedback.ServiceMode.ON_DEMAND -> Feedback.RequestServiceMode.ON_DEMAND
            else -> mode
        }

    val requestOccurrenceDateTime: String?
        get() {
            // Without a chosen time, the calendar is moved to midnight in place, e.g. 14:35:20
            // becomes 00:00:00. Reading this getter therefore changes occurrenceDate itself.
            if (isTimeSet == false && occurrenceDate != null) {
                occurrenceDate!!.set(Calendar.HOUR_OF_DAY, 0)
                occurrenceDate!!.clear(Calendar.MINUTE)
                occurrenceDate!!.clear(Calendar.SECOND)
            }
            // The date is formatted with DateFormats.dateTime only for feedback modes. Other modes
            // give null here, whereas requestTopic gives an empty string.
            if (ServiceModes.FEEDBACK_SERVICE_MODES.contains(mode)) {
                val dateTimeString = DateFormats.dateTime
                return dateTimeString.format(occurrenceDate!!.time)
            }
            return null
        }

    // Unknown or null types give an empty string. Enquiry and complaint append the topic in
    // brackets, e.g. topic "Fares" gives the title followed by " (Fares)"; feedback and compliment
    // show the title alone.
    fun getTypeAndTopic(resourcesSurface: ResourceSurface): String {
        when (type) {
            "Feedback" -> return resourcesSurface.getString(R.string.feedback_type_feedback)
            "Enquiry" -> return TextJoiner.join(resourcesSurface.getString(R.string.general_call_title_enquiry), " (", topic, ")")
            "Complaint" -> return TextJoiner.join(resourcesSurface.getString(R.string.general_call_title_complaint), " (", topic, ")")
            "Compliment" -> return resourcesSurface.getString(R.string.general_call_title_compliment)
        }

        return ""
    }

    // Covers the same cases as getTypeAndTopic, but the topic follows ". " instead of brackets,
    // e.g. the title then ". Fares".
    fun getTypeAndTopicForAccessibility(resourcesSurface: ResourceSurface): String {
        when (type) {
            "Feedback" -> return resourcesSurface.getString(R.string.feedback_type_feedback)
            "Enquiry" -> return AccessibilityJoiner.join(resourcesSurface.getString(R.string.general_call_title_enquiry), ". ", topic)
            "Complaint" -> return AccessibilityJoiner.join(resourcesSurface.getString(R.string.general_call_title_complaint), ". ", topic)
            "Compliment" -> return resourcesSurface.getString(R.string.general_call_title_compliment)
        }

        return ""
    }

    // Replaces data class equality: two instances are equal when their ids match, whatever their
    // other fields hold, so an edited copy still equals the stored one.
    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            other == null -> false
            other !is Feedback -> false
            other.id == null && id == null -> false
            other.id != null && id == null -> false
            other.id != id -> false
            else -> true
        }
    }

    // Uses only id, matching equals. The constant 17 * 31 = 527 is added to the UUID hash, so
    // equal ids always hash alike.
    override fun hashCode(): Int {
        return id.hashCode() + 17 * 31
    }

    fun setAddress(address: Address) {

        // The country name falls back to the country code when the Address gives none.
        mailingCountry = address.countryName
        if (TextUtils.isEmpty(mailingCountry)) {
            mailingCountry = address.countryCode
        }

        //Post Code
        mailingPostalCode = address.postalCode

        //State
        mailingState = address.adminArea
        // Both state fields start as the raw admin area. When AustraliaState.fromStateName
        // recognises that area, both are replaced by the state's toString().
        mailingStateCode = address.adminArea
        val state = AustraliaState.fromStateName(address.adminArea)
        if (state != null) {
            mailingState = state.toString()
            mailingStateCode = state.toString()
        }

        //City
        mailingCity = address.locality

        val addressStringBuilder = StringBuilder()
        val maxAddressLineIndex = address.maxAddressLineIndex

        if (maxAddressLineIndex >= 0) {
            var i = 0
            while (i <= maxAddressLineIndex) {
                if (!TextUtils.isEmpty(addressStringBuilder.toString())) {
                    addressStringBuilder.append(" ")
                }
                addressStringBuilder.append(address.getAddressLine(i))
                i++
            }
        }

        // formattedAddress must be set before buildMailingStreet runs, because the street is what
        // remains after stripping city, country, state code and postcode from it. The fields
        // assigned above supply those parts, so this order must hold.
        formattedAddress = AddressFormatter.formatAddress(address)
        mailingStreet = buildMailingStreet()
    }

    // Rebuilds formattedAddress from the separate fields, e.g. street "10 George St", city
    // "Sydney", state code "NSW" and postcode "2000" give "10 George St, Sydney NSW 2000". With no
    // street, the result starts at the city.
    fun updateFormattedAddress() {
        val formattedAddressStringBuilder = StringBuilder()

        if (!TextUtils.isEmpty(mailingStreet)) {
            formattedAddressStringBuilder.append(mailingStreet)
        }

        // A comma goes only between a non-empty street and at least one later part, so a street
        // alone gets no comma and there is never a trailing one.
        if (formattedAddressStringBuilder.toString().isNotEmpty() &&
            !TextUtils.isEmpty(mailingStreet) &&
            (!TextUtils.isEmpty(mailingCity) || !TextUtils.isEmpty(mailingStateCode) || !TextUtils.isEmpty(mailingPostalCode))) {
            formattedAddressStringBuilder.append(",")
        }
        if (!TextUtils.isEmpty(mailingCity)) {
            if (formattedAddressStringBuilder.toString().isNotEmpty()) {
                formattedAddressStringBuilder.append(" ")
            }
            formattedAddressStringBuilder.append(mailingCity)
        }
        if (!TextUtils.isEmpty(mailingStateCode)) {
            if (formattedAddressStringBuilder.toString().isNotEmpty()) {
                formattedAddressStringBuilder.append(" ")
            }
            formattedAddressStringBuilder.append(mailingStateCode)
        }
        if (!TextUtils.isEmpty(mailingPostalCode)) {
            if (formattedAddressStringBuilder.toString().isNotEmpty()) {
                formattedAddressStringBuilder.append(" ")
            }
            formattedAddressStringBuilder.append(mailingPostalCode)
        }

        formattedAddress = formattedAddressStringBuilder.toString()
    }

    // Source-only annotations serve here as holders for string constants in their companions;
    // these are the values requestMode compares mode against.
    @Retention(AnnotationRetention.SOURCE)
    annotation class ServiceMode {
        companion object {
            const val OPAL_APP = "Opal App"
            const val OPAL_SERVICE = "Opal Service"
            const val OPAL_CONNECT = "Opal Connect"
            const val TRAIN = "Train"
            const val REGIONAL_TRAIN = "Regional Train"
            const val BUS = "Bus"
            const val LIGHT_RAIL = "Light Rail"
            const val METRO = "Metro"
            const val FERRY = "Ferry"
            const val ON_DEMAND = "On Demand"
        }
    }

    // Values that requestMode returns. REGIONAL_TRAIN is the same string as TRAIN, matching the
    // mapping in requestMode.
    @Retention(AnnotationRetention.SOURCE)
    annotation class RequestServiceMode {
        companion object {
            const val NON_MODAL = "Non-modal"
            const val TRAIN = "Train"
            const val REGIONAL_TRAIN = "Train"
            const val BUS = "Bus"
            const val LIGHT_RAIL = "Light Rail"
            const val METRO = "Metro"
            const val FERRY = "Ferry"
            const val ON_DEMAND = "On Demand"
        }
    }

    // String constants for case status values.
    @Retention(AnnotationRetention.SOURCE)
    annotation class Status {
        companion object {
            const val RECEIVED = "Received"
            const val INREVIEW = "In Review"
            const val CLOSED = "Closed"
            const val WITHSERVICENSW = "SNSWReceived"
            const val PROCESSING = "Processing"
            const val EXPIRED = "Expired"
        }
    }

}
