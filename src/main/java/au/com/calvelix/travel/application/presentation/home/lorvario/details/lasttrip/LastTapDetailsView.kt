/*
 * Shows details of the last tap: a FrameLayout that inflates its layout into itself and, outside
 * edit mode, builds the JourneyLabelFormatter it exposes from the application's component. The
 * binding is public, so callers fill in its views directly.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.lasttrip

import dagger.internal.Preconditions
import app.analytics3.LocationPresenter
import app.analytics3.PermissionHandler
import binding.LastTapDetailsBinding
import journey.label.JourneyLabelFormatter
import app.location3.LocationTracker
import app.core.view.NotificationsPermissionHelper
import toolbar.BaseActivity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred

import au.com.calvelix.travel.application.App

import javax.inject.Inject

@StabilityInferred(parameters = 0)
internal class LastTapDetailsView constructor(context: Context, attrs: AttributeSet?) : FrameLayout(
    context,
    attrs
) {
    val binding = LastTapDetailsBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    @Inject
    lateinit var journeyLabelFormatter: JourneyLabelFormatter

    init {
        // In the layout editor the context is not a BaseActivity, so the cast would throw. There
        // journeyLabelFormatter stays uninitialised.
        if (!isInEditMode) {
            // The context must be a BaseActivity whose application is App, or these casts throw
            // ClassCastException.
            val activity = context as BaseActivity
            val appComponent = (activity.application as App).appComponent
            // Built and dropped while wiring the formatter; the instances are not kept.
            PermissionHandler(activity)
            NotificationsPermissionHelper(activity)
            val locationTracker = LocationTracker(activity)
            LocationPresenter(activity, locationTracker)
            // Only reads the value; the result is discarded.
            JourneyLabelFormatter.dayMonthFormat
            val resourceProvider = appComponent.resourceProvider()
            val appServices = appComponent.appServices()
            // Throws NullPointerException if the component returns null, leaving
            // journeyLabelFormatter unset.
            Preconditions.checkNotNull(appServices)
            // Built from the component's resource provider and app services each time this view is
            // constructed.
            journeyLabelFormatter = JourneyLabelFormatter(resourceProvider, appServices)
        }
    }
}
