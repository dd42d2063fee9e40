/*
 * Parcelable settings that open the subscription settings screen. They hold the subscription to
 * edit, the button and title text resources, and the flags that steer saving and analytics.
 */
package au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings

import android.os.Parcelable
import androidx.annotation.StringRes
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import kotlinx.parcelize.Parcelize

@Parcelize
data class GalriNiaSubscriptionSettingsConfig(
    val subscription: SmartNotification,
    @StringRes val primaryButtonTextResId: Int = R.string.save,
    @StringRes val titleResId: Int = R.string.smart_notifications_settings,
    val shouldShowDeleteMenu: Boolean = true,
    val isLocalUpdateOnly: Boolean = false,
    val analyticFlow: AnalyticFlow = AnalyticFlow.UPDATE
) : Parcelable {
    /**
     * ADD makes a failed save send an analytics event in SaveErrorConsumer; UPDATE sends none.
     */
    enum class AnalyticFlow {
        ADD,
        UPDATE
    }
}
