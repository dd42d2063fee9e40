/*
 * Runs a location-permission disclosure screen for the disclosure type passed in the launching
 * intent, and reports the outcome through the activity result: 2000 for success, 5000 for cancel
 * or back. initDependencies builds the presenter by hand, and initViews wires every click to that
 * presenter's collaborators. The presenter then calls back into this activity through the view
 * methods to set texts, step modes and button state. The presenter's backgroundCheck flag picks
 * the mode. When it is set, the main button only confirms a grant that is already in place.
 * Otherwise the main button itself asks for permissions.
 */
package au.com.calvelix.travel.application.presentation.common.evrinia

import android.view.ViewGroup
import androidx.annotation.StringRes
import app.binding.StepFormBinding
import app.di8.LocationPermissionManager
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import app.evrinia.EvriNiaChecker
import app.syvovel.DisclosureType
import app.syvovel.LocationInsetsListener
import mvp.Presenter
import app.navigation.AppNavigator
import app.analytics3.PromptPresenter
import app.session.ActionBarHost
import app.ui.FeatureFlags
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.common.evrinia.LocationProminentDisclosureContract.Companion.Input
import au.com.calvelix.travel.application.presentation.common.evrinia.LocationProminentDisclosurePresenter.LocationProminentDisclosureView
import au.com.calvelix.travel.application.presentation.common.widget.StepView
import javax.inject.Inject
import toolbar.BaseToolbarActivity

class LocationProminentDisclosureActivity : BaseToolbarActivity(), ActionBarHost, LocationProminentDisclosureView {

    /**
     * Read lazily, so the first access in initDependencies is where a launch without "EXTRA_INPUT"
     * fails with IllegalArgumentException.
     */
    private val input: Input by lazy {
        intent.extras?.getParcelable<Input>("EXTRA_INPUT") ?: throw java.lang.IllegalArgumentException("Required Input argument missing")
    }

    // Inflated into the container of the base layout
    private val binding: StepFormBinding by lazy {
        // Attaches to R.id.container, so the first access must happen after the base layout that
        // holds that container has been set.
        StepFormBinding.inflate(layoutInflater, findViewById<ViewGroup>(R.id.container), true)
    }

    @Inject lateinit var presenter: LocationProminentDisclosurePresenter
    @Inject lateinit var featureFlags: FeatureFlags

    override fun showStepsContainer() {
        binding.locationProminentDisclosureStepsContainer.show()
    }

    override fun hideStepsContainer() {
        binding.locationProminentDisclosureStepsContainer.hide()
    }

    override fun setStepTexts(
        @StringRes firstTextRes: Int,
        @StringRes secondTextRes: Int,
        @StringRes firstButtonRes: Int,
        @StringRes secondButtonRes: Int
    ) {
        binding.firstTextView.setText(firstTextRes)
        binding.secondTextView.setText(secondTextRes)
        binding.locationProminentDisclosureBtn.setText(firstButtonRes)
        binding.locationProminentDisclosureTextBtn.setText(secondButtonRes)
    }

    override fun setFirstStepActive() {
        binding.locationProminentDisclosureStep1.setMode(StepView.StepMode.ACTIVE)
    }

    override fun setFirstStepEnabled() {
        binding.locationProminentDisclosureStep1.setMode(StepView.StepMode.ENABLED)
    }

    override fun setSecondStepActive() {
        binding.locationProminentDisclosureStep2.setMode(StepView.StepMode.ACTIVE)
    }

    override fun setSecondStepInactive() {
        binding.locationProminentDisclosureStep2.setMode(StepView.StepMode.INACTIVE)
    }

    override fun setSecondStepEnabled() {
        binding.locationProminentDisclosureStep2.setMode(StepView.StepMode.ENABLED)
    }

    override fun disableButton() {
        binding.locationProminentDisclosureBtn.isEnabled = false
    }

    override fun enableButton() {
        binding.locationProminentDisclosureBtn.isEnabled = true
    }

    override fun providePresenter(): Presenter {
        return presenter
    }

    /**
     * Both the presenter's systemSurface and the featureFlags field come from
     * appComponent.featureFlags(), so they read the same flags. The disclosure type comes from the
     * parcelled Input.
     */
    override fun initDependencies() {
        val disclosureType = input.disclosureType
        val appComponent = (application as App).appComponent
        val module = activityModule
        presenter = LocationProminentDisclosurePresenter(
            this,
            disclosureType,
            LocationPermissionManager(
                module.promptsComponent,
                module.servicesComponent,
                PromptPresenter(module.activity),
                AppNavigator(module.activity),
                systemSurface = appComponent.featureFlags()
            ),
            EvriNiaChecker(appComponent.passStateRepository()),
            systemSurface = appComponent.featureFlags(),
            appComponent.analyticsComponent()
        )
        featureFlags = appComponent.featureFlags()
    }

    override fun initViews() {
        super.initViews()
        // In the two-step flow, the presenter's onResume enables this button only once fine and
        // all-location permissions are held, so a click just records confirmation and finishes.
        // Otherwise it starts the permission request that matches the disclosure type.
        binding.locationProminentDisclosureBtn.setOnSafeClickListener {
            if (presenter.backgroundCheck) {
                presenter.analyticsComponent.trackPermissionsConfirmed()
                presenter.viewSurface.finishWithSuccess()
            } else {
                when (presenter.disclosureType) {
                    // This branch runs only when backgroundCheck is false, and that flag is
                    // computed once, so the inner check passes and a successful foreground request
                    // always finishes with success.
                    DisclosureType.GENERIC -> presenter.locationPermissionHandler.requestPermissions(
                        successCallback = {
                            presenter.evriNiaUseCaseFactory.repository.markDisclosureShown()
                            if (!presenter.backgroundCheck) {
                                presenter.viewSurface.finishWithSuccess()
                            }
                        },
                        permissionRationale = R.string.location_disclosure_private_bottom_sheet_title,
                        permissionReason = R.string.location_disclosure_private_bottom_sheet_body_1,
                        requestBackground = false
                    )
                    // A background grant marks both the background disclosure and the general
                    // disclosure as shown before finishing.
                    DisclosureType.BACKGROUND_LOCATION -> presenter.locationPermissionHandler.requestPermissions(
                        successCallback = {
                            presenter.evriNiaUseCaseFactory.repository.markBackgroundDisclosureShown()
                            presenter.evriNiaUseCaseFactory.repository.markDisclosureShown()
                            if (!presenter.backgroundCheck) {
                                presenter.viewSurface.finishWithSuccess()
                            }
                        },
                        permissionRationale = R.string.location_disclosure_private_bottom_sheet_title_all_time,
                        permissionReason = R.string.location_disclosure_private_bottom_sheet_body_2_all_time,
                        requestBackground = true
                    )
                    else -> {}
                }
            }
        }

        // The secondary button and the close button behave the same. They log a dismissal with the
        // current fine and all-location permission state, but only in the two-step flow, and then
        // always cancel.
        binding.locationProminentDisclosureTextBtn.setOnSafeClickListener {
            if (presenter.backgroundCheck) {
                presenter.analyticsComponent.trackDisclosureDismissed(
                    presenter.locationPermissionHandler.hasFineLocationPermission(),
                    presenter.locationPermissionHandler.hasAllLocationPermissions()
                )
            }
            presenter.viewSurface.finishWithCancel()
        }

        binding.locationProminentDisclosureClose.setOnSafeClickListener {
            if (presenter.backgroundCheck) {
                presenter.analyticsComponent.trackDisclosureDismissed(
                    presenter.locationPermissionHandler.hasFineLocationPermission(),
                    presenter.locationPermissionHandler.hasAllLocationPermissions()
                )
            }
            presenter.viewSurface.finishWithCancel()
        }

        binding.locationProminentDisclosureClose.setOnApplyWindowInsetsListener(LocationInsetsListener(this))

        // The step views are visible only in the two-step flow, where backgroundCheck is true, so
        // success here does not finish. The screen instead waits for onResume to re-read
        // permissions and advance the steps.
        binding.locationProminentDisclosureStep1.setOnSafeClickListener {
            presenter.locationPermissionHandler.requestPermissions(
                successCallback = {
                    presenter.evriNiaUseCaseFactory.repository.markDisclosureShown()
                    if (!presenter.backgroundCheck) {
                        presenter.viewSurface.finishWithSuccess()
                    }
                },
                permissionRationale = R.string.location_disclosure_private_bottom_sheet_title,
                permissionReason = R.string.location_disclosure_private_bottom_sheet_body_1,
                requestBackground = false
            )
        }

        // Step two asks for background location. On success it marks both disclosures shown, and
        // onResume then enables the main button.
        binding.locationProminentDisclosureStep2.setOnSafeClickListener {
            presenter.locationPermissionHandler.requestPermissions(
                successCallback = {
                    presenter.evriNiaUseCaseFactory.repository.markBackgroundDisclosureShown()
                    presenter.evriNiaUseCaseFactory.repository.markDisclosureShown()
                    if (!presenter.backgroundCheck) {
                        presenter.viewSurface.finishWithSuccess()
                    }
                },
                permissionRationale = R.string.location_disclosure_private_bottom_sheet_title_all_time,
                permissionReason = R.string.location_disclosure_private_bottom_sheet_body_2_all_time,
                requestBackground = true
            )
        }
    }

    override fun finishWithSuccess() {
        setResult(2000)
        finish()
    }

    override fun finishWithCancel() {
        setResult(5000)
        finish()
    }

    /**
     * The cancel code is set before the superclass finishes the activity, so back presses report
     * the same result as the cancel buttons.
     */
    override fun onBackPressed() {
        setResult(5000)
        super.onBackPressed()
    }
}
