package app.di8

import android.Manifest
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import app.contracts.LocationProvider
import app.contracts.PermissionChecker
import app.ui.CardView2 as NavigationSurface
import app.ui.FeatureFlags
import javax.inject.Inject
import app.analytics3.PromptPresenter

/**
 * Coordinates location usability and permission requests; every outcome arrives through callbacks,
 * not return values.
 */
class LocationPermissionManager @Inject constructor(

    internal val servicesComponent: LocationProvider,
    internal val permissionsComponent: PermissionChecker,
    internal val promptsComponent: PromptPresenter,
    internal val navigationSurface: NavigationSurface,
    internal val systemSurface: FeatureFlags,
) {

    /** Whether the device's location services (GPS or network) are switched on. */
    @Suppress("DEPRECATION")
    fun isLocationEnabled(): Boolean = servicesComponent.isHighAccuracyEnabled()

     /**
     * Checks that location is usable, asking for a resolution and checking again until it is,
     * then requests the location permissions.
     * Ensure you have tests cover whatever code you change in here!
     */
     internal fun checkAndRequestLocation(
         onGrantedAction: () -> Unit,
        onDeniedAction: () -> Unit = EmptyDeniedAction,
        @StringRes rationaleMessage: Int,
        @StringRes deniedMessage: Int,
    ) {

        // A local object lets onUsableResult call itself from the re-check callback, repeating
        // until location is usable.
        val packagedLocalVariable = object {
            fun onUsableResult(usable: Boolean) {
                fun bpBackWardCompatibility() {
                    // Both messages are non-null here, so either prompt can appear; showRationale
                    // stays false, so only fine location is requested.
                    requestPermissions(
                        onGrantedAction, onDeniedAction, rationaleMessage, deniedMessage
                    )
                }

                if (usable) {
                    bpBackWardCompatibility()
                } else {
                    // Ask for a resolution, then check usability again
                    servicesComponent.requestLocationResolution {
                        servicesComponent.checkLocationUsable {
                            onUsableResult(it)
                        }
                    }
                }
            }
        }
        // First usability check; later checks run only after a resolution request.
        servicesComponent.checkLocationUsable {
            packagedLocalVariable.onUsableResult(it)
        }
    }

    /**
     * This method will handle checks if permissions are granted, ask for permissions and more
     * It has a lot of different paths depending on state and embedded branching.
     * Ensure you have tests cover whatever code you change in here!
     */
    internal fun requestPermissions(
        onGrantedAction: () -> Unit,
        onDeniedAction: () -> Unit = EmptyGrantedAction,
        @StringRes rationaleMessage: Int? = null,
        @StringRes deniedMessage: Int? = null,
        showRationale: Boolean = false,
    ) {
        // Used only to pick a path here; launchPermissionRequest computes the same list again.
        val permissionsToRequest = permissionsFor(showRationale)

        if (permissionsToRequest.isEmpty()) {
            onGrantedAction()
            return
        }

        // Stops at the first missing permission, because one request or rationale dialog covers
        // the whole list.
        for (permission in permissionsToRequest) {
            if (!permissionsComponent.hasPermission(permission)) {
                // The rationale check always uses fine location, even when only background is
                // requested; without both messages the request launches directly.
                if (permissionsComponent.shouldShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                    && rationaleMessage != null
                    && deniedMessage != null
                ) {
                    // Explain why location is needed before requesting it
                    promptsComponent.showConfirmDialog(
                        R.string.location_permission_manager_title,
                        rationaleMessage,
                        R.string.runtime_permission_run_time_permission_educational_screen,
                        {
                            // afterRationale = true keeps a denial after this rationale from
                            // showing the permanently denied prompt.
                            launchPermissionRequest(
                                onGrantedAction,
                                onDeniedAction,
                                deniedMessage,
                                true,
                                showRationale,
                            )
                        },
                        null,
                        {},
                    )
                } else {
                    launchPermissionRequest(onGrantedAction, onDeniedAction, deniedMessage, false, showRationale)
                }
                // Neither action runs now; the outcome arrives later through the permission
                // callback.
                return
            }
        }

        // Reached only when every listed permission is already held.
        onGrantedAction()
    }

    /**
     * Call form with the disclosure screen's names: [permissionRationale] and [permissionReason] are the
     * rationale and denied messages, [requestBackground] asks for background location too (flag permitting).
     */
    internal fun requestPermissions(
        successCallback: () -> Unit,
        @StringRes permissionRationale: Int,
        @StringRes permissionReason: Int,
        requestBackground: Boolean,
    ) = requestPermissions(
        onGrantedAction = successCallback,
        rationaleMessage = permissionRationale,
        deniedMessage = permissionReason,
        showRationale = requestBackground,
    )

    /**
     * Requests pertinent permissions based on the showRationale boolean and the feature flags.
     */
    private fun launchPermissionRequest(
        onGrantedAction: () -> Unit,
        onDeniedAction: () -> Unit,
        @StringRes deniedMessage: Int?,
        afterRationale: Boolean,
        showRationale: Boolean,
    ) {
        val permissionsToRequest = permissionsFor(showRationale)
        // Answers for this request keyed by permission: 0 for granted, -1 for denied.
        val permissionsResponse: MutableMap<String, Int> = mutableMapOf()

        // Request pertinent permissions and monitor their specific callbacks
        permissionsComponent.requestPermissions(999, object :
            PermissionChecker.PermissionCallback {
            override fun onPermissionGranted(requestCode: Int, permission: String) {
                // Answers from other request codes or for unlisted permissions are not recorded.
                if (permissionsToRequest.contains(permission) && requestCode == 999) {
                    permissionsResponse[permission] = 0
                }

                // Once every requested permission has answered, report success if all were granted
                val allPermissionsGranted = permissionsResponse.values.any { response ->
                    response != 0
                }

                // E.g. fine granted while background is still pending: the size check fails, so
                // nothing runs yet.
                if (permissionsResponse.size == permissionsToRequest.size && !allPermissionsGranted) {
                    onGrantedAction()
                }
            }

            override fun onPermissionDenied(requestCode: Int, permission: String) {
                if (permissionsToRequest.contains(permission) && requestCode == 999) {
                    permissionsResponse[permission] = -1
                }

                // Without a rationale just shown, a denial that may not be asked again for a requested
                // permission gets the permanently denied prompt.
                if (!afterRationale
                    && !permissionsComponent.shouldShowRationale(permission)
                    && permissionsToRequest.contains(permission)
                    && requestCode == 999
                ) {
                    // Without a denied message there is nothing to show
                    if (deniedMessage != null) {

                        // Action handed to the denied prompt; it disables the navigation surface
                        // buttons.
                        val withØnClick = {
                            navigationSurface.disableButtons()
                        }
                        promptsComponent.showConfirmDialog(
                            R.string.location_permission_manager_title_on_permission_denied,
                            deniedMessage,
                            R.string.location_permission_manager_positive_button,
                            withØnClick,
                            R.string.select_card_error_text,
                            {},
                        )
                    }
                }

                // Once every requested permission has answered, report denial if all were denied
                val allPermissionsDenied = permissionsResponse.values.any { response ->
                    response != -1
                }

                // A mix of granted and denied answers runs neither onGrantedAction nor
                // onDeniedAction.
                if (permissionsResponse.size == permissionsToRequest.size && !allPermissionsDenied) {
                    onDeniedAction()
                }
            }
        }, *permissionsToRequest.toTypedArray())
    }

    /**
     * Returns a list of permissions depending on the feature flag value and if a rationale is required.
     */
    @VisibleForTesting
    fun permissionsFor(showRationale: Boolean): List<String> {
        // Background location is requested only on the rationale path with the flag enabled;
        // otherwise only fine location is requested.
        return if (showRationale && systemSurface.isEnabled()) {
            if (systemSurface.isAvailable()) {
                // When isAvailable is true, background is requested alone; otherwise it is
                // requested together with fine.
                listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            } else {
                listOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            }
        } else {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Whether fine location and, behind a feature flag, background location are granted.
     */
    fun hasAllLocationPermissions(): Boolean =
        permissionsComponent.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                &&
                (if (systemSurface.isEnabled())
                    permissionsComponent.hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                else true)

    /**
     * Ignores the feature flag and checks only fine location.
     */
    fun hasFineLocationPermission(): Boolean =
        permissionsComponent.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)


    companion object {
        /**
         * Call form taking the manager first; flag 16 in defaults leaves showRationale at its
         * default.
         */
        @JvmStatic
        fun requestPermission(manager: LocationPermissionManager, onGrantedAction: () -> Unit, onDeniedAction: () -> Any?,
                              @StringRes rationaleMessage: Int?, @StringRes deniedMessage: Int?, defaults: Int) {
            manager.requestPermissions(onGrantedAction, { onDeniedAction() }, rationaleMessage, deniedMessage)
        }
    }
}
