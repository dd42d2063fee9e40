/*
 * Binds trip fares into two-text carousel items, showing either one price or a low–high range
 * beside the fare's type description. Fares without a bookable journey fare, a bookable vehicle
 * type or a description get no text set on their holder.
 */
package app.tripplanner.fares

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import app.binding.TextPairBinding
import app.format.CurrencyFormat
import java.math.BigDecimal
import text.TextJoiner

class FareCarouselAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned from outside; the adapter sends no change notification itself, so callers notify
     * after assigning.
     */
    var fares: List<Trip.Fare> = emptyList()

    class FareViewHolder(binding: TextPairBinding) : RecyclerView.ViewHolder(binding.root) {
        val fareText: TextView = binding.firstTextView
        val descriptionText: TextView = binding.secondTextView
    }

    override fun getItemId(position: Int): Long {
        val fare = fares[position]
        // Ids come from the fare's hashCode, so two equal fares share an id.
        return fare.hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return fares.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val fare = fares[position]
        if (!fare.bookableJourneyFareExists) {
            return
        }
        if (!fare.bookableJourneyVehicleTypeExists) {
            return
        }
        // Ignore fares with no description
        val description = fare.typeDescription
        if (description != null) {
            holder as FareViewHolder
            val fareAmount =
                fare.amount
            val minFare = fare.amountMin
            val maxFare = fare.amountMax
            val fareString = when {
                // Single price when all three values exist and the range is empty or inverted,
                // e.g. min 3 and max 3 shows only the amount.
                fareAmount != null && minFare != null && maxFare != null && maxFare <= minFare -> {
                    CurrencyFormat.formatSuppressZeroCents(BigDecimal(fareAmount.toString()))
                }
                // && binds tighter than ||, so this is a range when both bounds exist, or whenever
                // amount is missing. A missing bound becomes an empty string, and the upper bound
                // loses its leading dollar sign, so min 2 and max 5 read as one dollar-prefixed
                // range joined by an en dash.
                minFare != null && maxFare != null || fareAmount == null -> {
                    val minFareString = minFare?.let { CurrencyFormat.formatSuppressZeroCents(BigDecimal(it.toString())) }
                        .orEmpty()
                    val maxFareString =
                        maxFare?.let { CurrencyFormat.formatSuppressZeroCents(BigDecimal(it.toString())).removePrefix("$") }
                            .orEmpty()
                    TextJoiner.join(minFareString, "\u2013", maxFareString)
                }
                else -> {
                    // Reached only with an amount present and at least one bound missing.
                    CurrencyFormat.formatSuppressZeroCents(BigDecimal(fareAmount.toString()))
                }
            }
            holder.fareText.text = fareString
            holder.descriptionText.text = description
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fare_carousel_item, parent, false)
        return FareViewHolder(TextPairBinding.bind(view))
    }
}
