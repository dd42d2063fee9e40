/*
 * Turns an OpalLocation into display text in two sections: building number plus name first, then
 * locality. The full text and each section are returned together in a FormattedLocation.
 * locationToSpannable uses the legacy builder and styles the first section with one text
 * appearance and the rest with another. stopToSpannable converts a stop to an OpalLocation and
 * then formats it in the same way.
 */
package app.newtrip.injection

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import app.cyrarix.toOpalLocation
import app.util.appendSeparator
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import kotlin.jvm.JvmStatic

object LocationFormatter {

    @JvmStatic
    fun buildFormatDetails(opalLocation: OpalLocation): FormattedLocation {
        val builder = StringBuilder()
        if (!opalLocation.buildingNumber.isNullOrEmpty()) builder.append(opalLocation.buildingNumber)
        if (!opalLocation.name.isNullOrEmpty()) {
            builder.appendSeparator(" ")
            builder.append(opalLocation.name)
        }
        val firstSection = builder.toString()
        val localityBuilder = StringBuilder()
        if (opalLocation.locality.isNotEmpty()) localityBuilder.append(opalLocation.locality)
        val secondSection = localityBuilder.toString()
        val completeText = if (secondSection.isEmpty()) firstSection else "$firstSection, $secondSection"
        return FormattedLocation(completeText, firstSection, secondSection)
    }

    @Deprecated("Use buildFormatDetails instead")
    @JvmStatic
    fun buildLegacyFormatDetails(opalLocation: OpalLocation): FormattedLocation {
        val builder = StringBuilder()
        if (!opalLocation.buildingNumber.isNullOrEmpty()) builder.append(opalLocation.buildingNumber)
        if (!opalLocation.name.isNullOrEmpty()) {
            builder.appendSeparator(" ")
            builder.append(opalLocation.name)
        }
        // In this variant the full text is built in a single builder, so the sections are carved
        // out of it afterwards.
        var firstSection = builder.toString()
        // Stays empty when there is no locality or no first section, so this method never returns
        // a null second section.
        var secondSection = ""
        if (!opalLocation.locality.isNullOrEmpty()) {
            builder.appendSeparator(", ")
            builder.append(opalLocation.locality)
            if (firstSection.isNotEmpty()) {
                // The trailing ", " is counted in the first section, so it takes the primary
                // style, and the second section is whatever follows it in the builder.
                firstSection += ", "
                secondSection = builder.substring(firstSection.length)
            } else {
                // Without a first section the whole text is styled as the first section
                firstSection = builder.toString()
            }
        }
        val completeText = builder.toString()
        return FormattedLocation(completeText, firstSection, secondSection)
    }

    @JvmStatic
    fun stopToSpannable(galreTorStop: GalreTorStop, context: Context): SpannableString =
        locationToSpannable(galreTorStop.toOpalLocation(), context)

    @JvmStatic
    fun locationToSpannable(opalLocation: OpalLocation, context: Context): SpannableString {
        val formatted = buildLegacyFormatDetails(opalLocation)
        val primaryStyle = TextAppearanceSpan(context, R.style.MRB16P)
        val secondaryStyle = TextAppearanceSpan(context, R.style.MR14P)
        val text = SpannableString(formatted.completeText)
        // Styles characters 0 up to the length of the first section, including any trailing ", "
        // the legacy builder added.
        text.setSpan(primaryStyle, 0, formatted.firstSection.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The legacy builder never gives null here, so this span is always set, and it covers an
        // empty range when there is no second section.
        formatted.secondSection?.let {
            text.setSpan(
                secondaryStyle,
                formatted.firstSection.length,
                formatted.completeText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        return text
    }

    class FormattedLocation(
        @JvmField val completeText: String,
        @JvmField val firstSection: String,
        @JvmField val secondSection: String?,
    )
}
