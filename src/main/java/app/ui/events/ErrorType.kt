package app.ui.events

import androidx.annotation.StringRes
import app.R

/**
 * Why the on-demand flow stopped on its error screen; [title] is the screen's title.
 */
enum class ErrorType(@StringRes val title: Int) {
    SERVICE_AREA_CHECK(R.string.service_error_title),
    USER_PROFILE_CHECK(R.string.service_error_title),
    MISSING_DETAILS(R.string.ondemand_error_missing_details_title),
    NOT_SIGNED_IN(R.string.ondemand_error_not_signed_in_title),
}
