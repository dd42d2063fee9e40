/*
 * Builds the help and feedback link list of the More menu and wires each link's tap to an activity
 * launch or a dialog. It implements ViewSurface so the injected presenter can show or hide the
 * report card and lost property links. The click handlers read the presenter's public
 * collaborators for navigation, analytics, strings and sign-in state. Removing a child view, or
 * detaching from the window, clears the presenter's subscriptions.
 */
package au.com.calvelix.travel.application.presentation.more.helpfeedback

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.help.faq.FaqActivity
import au.com.calvelix.travel.application.presentation.help.dorvora.DorvoRaActivity
import au.com.calvelix.travel.application.presentation.help.retailers.RetailersActivity
import au.com.calvelix.travel.application.presentation.help.staticmaps.StaticMapsActivity
import au.com.calvelix.travel.application.presentation.otherinfo.OtherInfoActivity
import app.binding.MenuLinksBinding
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import javax.inject.Inject
import repository.RemoteConfig
import toolbar.ActivityStarter

@Suppress("SimplifyBooleanWithConstants", "KotlinConstantConditions")
@StabilityInferred(parameters = 0)
class MoreHelpFeedbackSectionView(context: Context, attrs: AttributeSet?) :
  LinearLayout(context, attrs), MoreHelpFeedbackPresenter.ViewSurface {

  /**
   * This must run before the binding property below. Init blocks and initializers run top to
   * bottom, and bind needs the inflated children to exist.
   */
  init {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    inflater.inflate(R.layout.more_menu_links, this)
  }

  /**
   * The presenter is injected after construction. The click handlers and removal callbacks read
   * it, so a tap or removal before injection throws UninitializedPropertyAccessException.
   */
  @Inject lateinit var presenter: MoreHelpFeedbackPresenter
  @Inject lateinit var remoteConfigManager: RemoteConfig

  val binding: MenuLinksBinding = MenuLinksBinding.bind(this)

  init {
    orientation = LinearLayout.VERTICAL
    binding.secondTitle.contentDescription =
      context.getString(R.string.more_help_feedback_section_content_description, context.getString(R.string.more_help_feedback_title))
    // Every handler reads the host activity from moreRouter at tap time rather than capturing it
    // at construction.
    binding.moreReportCard.setOnSafeClickListener {
      val activity = presenter.moreRouter.activity
      activity.startActivity(Intent(activity, DorvoRaActivity::class.java))
    }
    binding.moreFindRetailers.setOnSafeClickListener {
      val activity = presenter.moreRouter.activity
      val intent = Intent(activity, RetailersActivity::class.java)
      // Retailers opens with the overlay extra set to true. The other activity links pass no
      // extras.
      intent.putExtra("RETAILERS_ACTIVITY_IS_OVERLAY", true)
      activity.startActivity(intent)
    }
    binding.moreStaticNetworkMaps.setOnSafeClickListener {
      val activity = presenter.moreRouter.activity
      activity.startActivity(Intent(activity, StaticMapsActivity::class.java))
    }
    binding.moreFaqs.setOnSafeClickListener {
      val activity = presenter.moreRouter.activity
      ActivityStarter.start(activity, Intent(activity, FaqActivity::class.java))
    }
    binding.moreOtherInfo.setOnSafeClickListener {
      val activity = presenter.moreRouter.activity
      activity.startActivity(Intent(activity, OtherInfoActivity::class.java))
    }
    binding.moreLostProperty.setOnSafeClickListener {
      presenter.analyticsComponent.logLostPropertyTileTapped()
      // The tap is logged first, then a dialog shows the lost_property_dialog string.
      presenter.navigationSurface.showDialog(presenter.resourcesSurface.getString(R.string.lost_property_dialog))
    }
    binding.moreFareAdjustmentsAndRefunds.setOnSafeClickListener {
      // Sign-in state is checked at tap time, so each tap picks the sign-in or register dialog,
      // and the matching analytics event, from the current session.
      if (presenter.accountUseCaseFactory.opalAccountRepository.isSignedIn()) {
        presenter.analyticsComponent.logFareAdjRefundsLoggedIn()
        presenter.navigationSurface.showDialog(presenter.resourcesSurface.getString(R.string.more_fare_adjustments_sign_in))
      } else {
        presenter.analyticsComponent.logFareAdjRefundsNotLoggedIn()
        presenter.navigationSurface.showDialog(presenter.resourcesSurface.getString(R.string.more_fare_adjustments_register))
      }
    }
  }

  /**
   * ReportCardVisibilityConsumer calls this when the auth flow emits true.
   */
  override fun showReportCardItem() {
    binding.moreReportCard.show()
  }

  override fun showLostPropertyItem() {
    binding.moreLostProperty.show()
  }

  override fun hideReportCardItem() {
    binding.moreReportCard.hide()
  }

  override fun hideLostPropertyItem() {
    binding.moreLostProperty.hide()
  }

  /**
   * This fires whenever any child is removed from this layout. It clears all presenter
   * subscriptions, so visibility updates stop until observeMenuItemVisibility runs again.
   */
  override fun onViewRemoved(view: View?) {
    super.onViewRemoved(view)
    presenter.onDestroy()
  }

  /** Runs when this layout itself leaves the window, and disposes all of the presenter's subscriptions. */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    presenter.onDestroy()
  }

}
