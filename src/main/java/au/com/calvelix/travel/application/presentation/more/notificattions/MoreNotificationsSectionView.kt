/*
 * Builds the More screen's notifications section as a vertical LinearLayout with two rows, set up
 * and manage, whose visibility is switched through the MoreNotificationsView methods. Tapping
 * either row opens TravelNotificationsActivity from the activity held by the injected presenter's
 * router, so the presenter must be injected before the first tap.
 */
package au.com.calvelix.travel.application.presentation.more.notificattions

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.more.notificattions.MoreNotificationsPresenter.MoreNotificationsView
import au.com.calvelix.travel.application.presentation.notification.NotificationState
import au.com.calvelix.travel.application.presentation.notification.preference.TravelNotificationsActivity
import app.binding.MenuItemBinding
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import javax.inject.Inject

class MoreNotificationsSectionView(context: Context, attrs: AttributeSet?) :
        LinearLayout(context, attrs), MoreNotificationsView {

    /**
     * The constructor does not set this; a tap before injection throws
     * UninitializedPropertyAccessException when the click handlers read it.
     */
    @Inject
    lateinit var presenter: MoreNotificationsPresenter

    val binding: MenuItemBinding

    init {
        // Passing this as the parent attaches the inflated rows directly to this layout, so the
        // binding's views become children of this view.
        binding = MenuItemBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)
        orientation = VERTICAL
        binding.menuListElementText.apply {
            // The accessible label is the generic element label string, formatted with the manage
            // travel notifications text.
            contentDescription = context.getString(R.string.more_page_element_label, context.getString(R.string.more_page_manage_travel_notifications))
        }
        (binding.moreSetUpNotifications).setOnSafeClickListener {
            val router = presenter.router
            val activity = router.activity
            val intent = Intent(activity, TravelNotificationsActivity::class.java)
            intent.putExtra("origin", NotificationState.Origin.MORE)
            // The result comes back to the router's activity with request code 100, not to this
            // view.
            activity.startActivityForResult(intent, 100)
            presenter.analyticsComponent.logNotificationsMoreTapped()
        }
        (binding.moreManageTravelNotification).setOnSafeClickListener {
            val router = presenter.router
            val activity = router.activity
            val intent = Intent(activity, TravelNotificationsActivity::class.java)
            intent.putExtra("origin", NotificationState.Origin.MORE)
            activity.startActivityForResult(intent, 100)
        }
    }

    override fun showSetUpNotifications() {
        binding.moreSetUpNotifications.show()
    }

    override fun hideSetUpNotifications() {
        binding.moreSetUpNotifications.hide()
    }

    override fun hideManageTravelNotification() {
        binding.moreManageTravelNotification.hide()
    }

    override fun showManageTravelNotification() {
        binding.moreManageTravelNotification.show()
    }
}
