package au.com.calvelix.travel.application.domain.tripplanner.models

import app.format.CurrencyFormat
import java.math.BigDecimal

fun List<Trip.Fare>.getFare(fareCategory: FareCategory): String? {
    val categoryFare = getFareFor(fareCategory)
    val categoryFareValue = categoryFare?.amount
    // A negative amount yields null, not a price. Going through toString gives BigDecimal the
    // double's shortest decimal, e.g. 0.1 rather than its binary expansion.
    return categoryFareValue
        ?.takeIf { fare -> fare >= 0.0 }
        ?.toString()
        ?.let(::BigDecimal)
        ?.let(CurrencyFormat.dollarFormat::format)
}

/**
 * The first matching fare wins if a category repeats.
 */
fun List<Trip.Fare>.getFareFor(fareCategory: FareCategory): Trip.Fare? = firstOrNull { fare -> fare.type == fareCategory }

fun List<Trip.Fare>.getFareWithoutStationAccessFee(fareCategory: FareCategory): String? {
    val categoryFare = getFareFor(fareCategory)
    val fareValue = categoryFare?.amount
    return fareValue
        ?.takeIf { fare -> fare >= 0.0 }
        ?.run {
            // A missing or negative station access fee is not subtracted
            val stationAccessFee = categoryFare?.stationAccessFee?.takeIf { saf -> saf >= 0.0 } ?: 0.0
            // E.g. amount 5.0 and fee 1.5 give 3.5.
            minus(stationAccessFee)
        }
        ?.toString()
        ?.let(::BigDecimal)
        ?.let(CurrencyFormat.dollarFormat::format)
}

fun List<Trip.Fare>.getStationAccessFee(fareCategory: FareCategory): String? {
    val categoryFare = getFareFor(fareCategory)
    return categoryFare
        ?.stationAccessFee
        ?.takeIf { fare -> fare >= 0.0 }
        ?.toString()
        ?.let(::BigDecimal)
        ?.let(CurrencyFormat.dollarFormat::format)
}
