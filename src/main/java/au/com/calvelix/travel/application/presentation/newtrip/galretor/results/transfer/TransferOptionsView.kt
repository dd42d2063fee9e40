/*
 * Inflates the transfer options layout and wires its one button to move the user from the
 * departure board to the trip planner. On click it reads the board's config and info results
 * through the injected presenter's state holder, logs an analytics event, opens the planner with
 * both stops and then finishes the current activity. The presenter must be injected before the
 * button is clicked.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.results.transfer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.analyticsTag
import databinding.TransferOptionsBinding
import app.functional.setOnSafeClickListener
import javax.inject.Inject
import landedor.GalreTorDependencies as TransferOptionsPresenter

/**
 * A view that contains information for the user to modify their trip.
 */
class TransferOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Read only inside the click listener, so injection may happen after init, but a click before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: TransferOptionsPresenter

    init {
        // Initialise the Ui Components
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // With attachToRoot false, inflate returns the inflated layout itself, which addView
        // attaches and bind wraps.
        inflater.inflate(R.layout.transfer_options, this, false).also {
            addView(it)
            with(TransferOptionsBinding.bind(it)) {
                depbTransferOptionsTripPlanner.run {
                    contentDescription = "${resources.getString(R.string.trip_modify_trip_description)}, ${resources.getString(R.string.trip_modify_trip_sub_description)}"
                    setOnSafeClickListener {
                        // Click - Modify Trip, deciding the trip modes based on the loaded data.
                        // The trip planner needs to have no transportModes if an interchange trip exists.
                        val state = presenter.galreTorStateHolder.config.value
                        // Only an explicit true clears the modes; false or null keeps the board's
                        // modes.
                        val transportModes = if (presenter.galreTorStateHolder.infoResults.value.isConnectedStops == true) {
                            emptyList()
                        } else {
                            state.transportModes.toList()
                        }

                        // Logged before the stop checks, so a click with a missing stop is still
                        // counted.
                        presenter.analyticsComponent.logDepbViewResultsPlanner(state.transportModes.analyticsTag())

                        // A missing stop on either end ends the click here, so neither the planner
                        // opens nor the activity finishes.
                        val originStop = state.fromLocation ?: return@setOnSafeClickListener
                        val destinationStop = state.toLocation ?: return@setOnSafeClickListener
                        presenter.galreTorRouter.openTripPlanner(originStop, destinationStop, transportModes, false)
                        presenter.galreTorRouter.activity.finish()
                    }
                }
            }
        }
    }
}
