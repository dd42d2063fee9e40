/*
 * Shows a confirmation screen for travelling in cars, built from a from value, a to value, an
 * optional destination name and the origin screen. Launcher packs these into a Parcelable
 * TravelInCars extra. injectDependencies reads the extra back and builds the presenter with
 * analytics, navigation and resources. initViews inflates and binds the layout inside the toolbar
 * container, and the presenter then fills it through showDetails. The button logs an analytics
 * event that depends on the origin, then shows a dialog.
 */
package au.com.calvelix.travel.application.presentation.newtrip.travelincars

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.common.widget.RoundedCornersView
import binding.RoundedCornersBinding
import app.functional.setOnSafeClickListener
import app.navigation.AppNavigator
import javax.inject.Inject
import dagger.internal.Preconditions
import mvp.Presenter
import toolbar.BaseToolbarActivity
import app.session.ActionBarHost

class TravelInCarsActivity : BaseToolbarActivity(), ActionBarHost, TravelInCarsPresenter.View {

    override fun providePresenter(): Presenter = presenter

    @Inject
    lateinit var presenter: TravelInCarsPresenter

    private lateinit var binding: RoundedCornersBinding


    /**
     * The presenter is built here by hand, with this activity as its View and the extra read from
     * the launch intent, so it must run before providePresenter is used.
     */
    override fun injectDependencies() {
        val appComponent = (application as App).appComponent

        val activityModule = this.activityModule

        // This is null when the activity was started without the extra; the presenter then closes
        // the screen in bind.
        val travelInCars = intent.getParcelableExtra<TravelInCars?>("TRAVEL_IN_CARS")

        val analyticsComponent = appComponent.analyticsComponent
        // This throws NullPointerException when the analytics component is absent, before any
        // presenter is created.
        Preconditions.checkNotNull(analyticsComponent)

        presenter = TravelInCarsPresenter(
            this,
            analyticsComponent,
            AppNavigator(activityModule.activity),
            appComponent.androidResourceProvider,
            travelInCars
        )
    }

    override fun initViews() {
        val originalLayout = findViewById<ViewGroup>(R.id.toolbar_container)!!
        // Inflating with attachToRoot false returns the layout's own root, which the next line
        // adds to the container explicitly.
        val modifiedLayout = layoutInflater.inflate(R.layout.activity_travel_in_cars, originalLayout, false)
        originalLayout.addView(modifiedLayout)

        // Binds the inflated views, reporting the first one that is missing.
        var missingId = R.id.nif_find_out_more_btn
        // missingId is updated before each lookup, so the failure message below names the view
        // that was just not found.
        val button = ViewBindings.findChildViewById<Button>(modifiedLayout, missingId)
        if (button != null) {
            missingId = R.id.nif_message
            val titleText = ViewBindings.findChildViewById<TextView>(modifiedLayout, missingId)
            if (titleText != null) {
                missingId = R.id.nif_rounded_corners
                val cornersView = ViewBindings.findChildViewById<RoundedCornersView>(modifiedLayout, missingId)
                if (cornersView != null) {
                    // The cast assumes the inflated layout's root is a LinearLayout; any other
                    // root throws ClassCastException.
                    binding = RoundedCornersBinding(modifiedLayout as LinearLayout, button, titleText, cornersView)
                    // binding is assigned before super.initViews() runs; showDetails reads the
                    // lateinit binding and would throw if it were called earlier.
                    super.initViews()

                    binding.button.setOnSafeClickListener {
                        // With no TravelInCars, or any origin not listed, nothing is logged, but
                        // the dialog below is still shown.
                        when (presenter.travelInCars?.origin) {
                            TravelInCars.Origin.TRIP_PLANNER -> presenter.analyticsComponent.logTpFindOutMore()
                            TravelInCars.Origin.DEPARTURE_BOARD -> presenter.analyticsComponent.logDepbFindOutMore()
                            else -> {}
                        }
                        presenter.navigationSurface.showDialog(presenter.resourcesSurface.getString(R.string.travellingincars_confirmationMessage_fmt_string))
                    }
                    return
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        val resourceName = modifiedLayout.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun showDetails(title: String, travelInCarsLabel: String, description: String){
        setTitle(title)

        binding.cornersView.updateLabel(
            ContextCompat.getColor(this, R.color.primary_blue),
            ContextCompat.getColor(this, R.color.white),
            R.style.TravelTaptoStartTripIconText,
            travelInCarsLabel
        )

        binding.titleText.text = description
    }

    object Launcher {
        /**
         * The extra is stored under the same key that injectDependencies reads.
         */
        fun start(context: Context, from: Int, to: Int, destinationName:String?, origin: TravelInCars.Origin){
            context.startActivity(
                Intent(context, TravelInCarsActivity::class.java)
                    .putExtra("TRAVEL_IN_CARS", TravelInCars(from, to, destinationName, origin))
            )
        }
    }

    data class TravelInCars(val from: Int, val to: Int, val destinationName:String?, val origin: TravelInCars.Origin): Parcelable {
        enum class Origin{ DEPARTURE_BOARD, TRIP_PLANNER}

        override fun describeContents() = 0

        /**
         * Fields must be written in the same order createFromParcel reads them; origin is stored
         * by its enum name.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(from)
            out.writeInt(to)
            out.writeString(destinationName)
            out.writeString(origin.name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TravelInCars> {
                // valueOf throws IllegalArgumentException for a name that is not an Origin
                // constant, and the !! throws if the name is null.
                override fun createFromParcel(parcel: Parcel) = TravelInCars(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    TravelInCars.Origin.valueOf(parcel.readString()!!)
                )
                override fun newArray(size: Int) = arrayOfNulls<TravelInCars>(size)
            }
        }
    }
}
