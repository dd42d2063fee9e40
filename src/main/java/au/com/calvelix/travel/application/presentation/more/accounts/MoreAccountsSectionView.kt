/*
 * Draws two account banner cards and an info button, and opens the matching activity when each one
 * is tapped. The banner layout is inflated into this layout, and its binding is kept. The
 * presenter and fragment are injected after construction, so the click handlers only work once
 * injection has run. Click handlers reach state and the current activity through the presenter's
 * public fields. The show and hide methods let the presenter switch each card's badge and whether
 * that badge is announced. Removing a child view tears the presenter down.
 */
package au.com.calvelix.travel.application.presentation.more.accounts

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.binding.HomeBannerBinding2 as HomeBannerBinding
import app.functional.hide
import app.functional.setOnSafeClickListener
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint.CpcRegistrationEntryPointInfoActivity
import au.com.calvelix.travel.application.presentation.home.HomeBannerCardView
import au.com.calvelix.travel.application.presentation.home.HomeBannerCardView.Companion.setIllustrationWithDefaults
import au.com.calvelix.travel.application.presentation.more.opal.account.OpalAccountActivity
import au.com.calvelix.travel.application.presentation.more.opal.splash.OpalAccountSignInSplashActivity
import au.com.calvelix.travel.application.presentation.more.lantero.usercheck.LanteRoUserCheckActivity
import app.base.BaseFragment
import app.cpc.registration.HomeCardType as LinkCtpCardOrigin
import javax.inject.Inject

class MoreAccountsSectionView : LinearLayout, MoreAccountsPresenter.MoreAccountsView {

    @Inject
    lateinit var presenter: MoreAccountsPresenter

    @Inject
    lateinit var fragment: BaseFragment

    val binding: HomeBannerBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Passing this as root attaches the inflated views directly to this layout.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.app_home_banners, this
        )
        binding = HomeBannerBinding.bind(view)

        orientation = VERTICAL

        // Gives the whole banner group one TalkBack label, with the connect menu title filled into
        // the string.
        binding.rootLayout.contentDescription =
            context.getString(R.string.more_TalkBack_opal_connect_banner, context.getString(R.string.menu_item_title_connect))

        binding.firstBannerCard.run {
            setIllustrationWithDefaults(R.drawable.account_off, R.dimen.spacing_medium5)
            setChevronClickHandler {
                // Sign-in is checked at tap time, so the screen opened follows the current state.
                val isSignedIn = presenter.accountUseCaseFactory.opalAccountRepository.isSignedIn()
                val activity = presenter.moreRouter.activity
                if (isSignedIn) {
                    presenter.analyticsComponent.logOpalSignedInTappedMore()
                    activity.startActivity(Intent(activity, OpalAccountActivity::class.java))
                } else {
                    presenter.analyticsComponent.logOpalSignedOutTapped()
                    activity.startActivity(Intent(activity, OpalAccountSignInSplashActivity::class.java))
                }
            }
        }

        binding.secondBannerCard.run {
            setIllustrationWithDefaults(R.drawable.lantero_project_logo_glow, R.dimen.spacing_medium5)
            setChevronClickHandler {
                val activity = presenter.moreRouter.activity
                val intent = Intent(activity, LanteRoUserCheckActivity::class.java)
                // Marks the launch as coming from More, for a user without an existing card.
                intent.putExtra("OPAL_CONNECT_CHECK_USER_ORIGIN_EXTRA", LinkCtpCardOrigin.MORE)
                intent.putExtra("OPAL_CONNECT_USER_HAVING_EXISTING_CTP_CARD", false)
                activity.startActivity(intent)
            }
        }

        binding.moreAccountsInfoButton.setOnSafeClickListener {
            val activity = presenter.moreRouter.activity
            val intent = Intent(activity, CpcRegistrationEntryPointInfoActivity::class.java)
            // Opens the info screen with its badge turned off.
            intent.putExtra("SHOULD_SHOW_BADGE", false)
            activity.startActivity(intent)
        }
    }

    override fun showSecondBannerExtraLabel() {
        this.binding.secondBannerCard.run {
            setBannerExtraLabel(resources.getString(R.string.ui_resource_cpc_badge_text))
            shouldAnnounceExtraLabel = true
        }
    }

    override fun hideSecondBannerExtraLabel() {
        this.binding.secondBannerCard.binding.run {
            // The text is cleared as well as hidden, and announcing stays off until the matching
            // show method runs again.
            extraLabel.text = ""
            extraLabel.hide()
        }
        this.binding.secondBannerCard.shouldAnnounceExtraLabel = false
    }

    override fun showFirstBannerExtraLabel() {
        this.binding.firstBannerCard.run {
            setBannerExtraLabel(resources.getString(R.string.ui_resource_cpc_badge_text))
            shouldAnnounceExtraLabel = true
        }
    }

    override fun hideFirstBannerExtraLabel() {
        this.binding.firstBannerCard.binding.run {
            extraLabel.text = ""
            extraLabel.hide()
        }
        this.binding.firstBannerCard.shouldAnnounceExtraLabel = false
    }

    /**
     * Runs whenever a child is removed from this layout, not when this layout itself is detached,
     * and each such removal clears the presenter's disposables.
     */
    override fun onViewRemoved(view: View?) {
        super.onViewRemoved(view)
        presenter.onDestroy()
    }
}
