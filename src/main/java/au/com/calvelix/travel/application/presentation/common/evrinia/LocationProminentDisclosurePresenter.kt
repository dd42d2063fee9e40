/*
 * Drives the disclosure screen. It picks texts by disclosure type and decides once whether to show
 * the two-step foreground-then-background flow. onStart sets the initial texts, step visibility
 * and button state. onResume re-reads the granted permissions each time the screen returns to the
 * foreground, for example after a system permission dialog. When both permissions are held, it
 * records the grants and enables the button. The activity reads this class's public collaborators
 * directly in its click handlers.
 */
package au.com.calvelix.travel.application.presentation.common.evrinia

import android.os.Bundle
import androidx.annotation.StringRes
import app.contracts.AnalyticsComponent
import app.di8.LocationPermissionManager
import app.evrinia.EvriNiaChecker
import app.syvovel.DisclosureType
import mvp.BasePresenter
import app.ui.FeatureFlags
import au.com.calvelix.travel.R
import javax.inject.Inject

class LocationProminentDisclosurePresenter @Inject constructor(
    val viewSurface: LocationProminentDisclosureView,
    val disclosureType: DisclosureType?,
    val locationPermissionHandler: LocationPermissionManager,
    val evriNiaUseCaseFactory: EvriNiaChecker,
    val systemSurface: FeatureFlags,
    val analyticsComponent: AnalyticsComponent
) : BasePresenter() {

    // Whether the two-step background location flow is shown
    val backgroundCheck: Boolean by lazy {
        // The value is fixed at first read. Take a case where flags are available, fine location
        // is not yet held, and the type is BACKGROUND_LOCATION: the result is true, and it stays
        // true after fine location is granted later.
        systemSurface.isAvailable() && !locationPermissionHandler.hasFineLocationPermission() && disclosureType == DisclosureType.BACKGROUND_LOCATION
    }

    /**
     * Any restored state closes the screen with a cancel result instead of rebuilding it.
     */
    override fun restoreState(inState: Bundle) {
        viewSurface.finishWithCancel()
    }

    override fun onStart() {
        when (disclosureType) {
            DisclosureType.GENERIC -> viewSurface.setStepTexts(
                R.string.location_disclosure_body_1,
                R.string.location_disclosure_body_2,
                R.string.location_disclosure_button_action,
                R.string.location_disclosure_button_cancel
            )
            DisclosureType.BACKGROUND_LOCATION -> viewSurface.setStepTexts(
                R.string.location_disclosure_body_1_all_time,
                R.string.location_disclosure_body_2_all_time,
                R.string.location_disclosure_button_action_all_time,
                R.string.location_disclosure_button_cancel_all_time
            )
            // With no type, the screen cancels, but the code below still runs. backgroundCheck is
            // false for a null type, so the step container is hidden.
            null -> viewSurface.finishWithCancel()
        }
        if (backgroundCheck) {
            viewSurface.showStepsContainer()
            viewSurface.setFirstStepActive()
            viewSurface.setSecondStepInactive()
            viewSurface.disableButton()
        } else {
            viewSurface.hideStepsContainer()
            viewSurface.enableButton()
        }
    }

    override fun onResume() {
        // This only runs in the two-step flow. Traced through the cases: with both permissions,
        // both steps are enabled and the button is on. With fine location alone, step two becomes
        // active. With neither, the screen resets to step one.
        if (backgroundCheck) {
            when {
                // The grants are recorded on every resume while both permissions are held, not
                // just the first time.
                locationPermissionHandler.hasFineLocationPermission() && locationPermissionHandler.hasAllLocationPermissions() -> {
                    evriNiaUseCaseFactory.evriNiaRepository.setBackgroundDisclosureGranted()
                    evriNiaUseCaseFactory.evriNiaRepository.setForegroundDisclosureGranted()
                    viewSurface.setFirstStepEnabled()
                    viewSurface.setSecondStepEnabled()
                    viewSurface.enableButton()
                }
                locationPermissionHandler.hasFineLocationPermission() && !locationPermissionHandler.hasAllLocationPermissions() -> {
                    viewSurface.setFirstStepEnabled()
                    viewSurface.setSecondStepActive()
                    viewSurface.disableButton()
                }
                else -> {
                    viewSurface.setFirstStepActive()
                    viewSurface.setSecondStepInactive()
                    viewSurface.disableButton()
                }
            }
        }
    }

    /**
     * The activity implements this interface. Each method maps to one view change or one way of
     * finishing.
     */
    interface LocationProminentDisclosureView {
        fun setStepTexts(
            @StringRes firstTextRes: Int,
            @StringRes secondTextRes: Int,
            @StringRes firstButtonRes: Int,
            @StringRes secondButtonRes: Int
        )

        fun setFirstStepActive()

        fun setSecondStepActive()

        fun setSecondStepInactive()

        fun disableButton()

        fun enableButton()

        fun hideStepsContainer()

        fun showStepsContainer()

        fun setFirstStepEnabled()

        fun setSecondStepEnabled()

        fun finishWithSuccess()

        fun finishWithCancel()
    }
}
