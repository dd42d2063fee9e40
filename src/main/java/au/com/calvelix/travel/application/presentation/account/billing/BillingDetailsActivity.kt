/*
 * Hosts a credit card screen in one of four modes passed in the launch intent. createIntent packs
 * the mode, card and amount as extras. onCreate checks the mode, adjusts the action bar and
 * toolbar progress, then passes the same three values as arguments to a CreditCardFragment. The
 * window is marked secure, which keeps its content out of screenshots and non-secure displays.
 */
package au.com.calvelix.travel.application.presentation.account.billing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import androidx.fragment.app.Fragment
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.LorvaRio
import toolbar.BaseActivity
import app.contracts.ToolbarController
import di.AppComponent
import com.google.common.base.Preconditions
import java.math.BigDecimal
import javax.inject.Inject
import app.location3.LocationTracker
import app.analytics3.PermissionHandler
import app.topup.card.CreditCardFragment
import app.analytics3.ToolbarController as ActivityToolbarController
import app.analytics3.LocationPresenter
import app.core.view.NotificationsPermissionHelper

open class BillingDetailsActivity : BaseActivity() {

    /**
     * Set from the intent in onCreate, and read again by onSupportNavigateUp to decide how up
     * navigation behaves.
     */
    @JvmField
    var mode = 0

    @Inject
    lateinit var presenter: ToolbarController

    final override fun injectDependencies() {
        val app : App = application as App
        val appComponent : AppComponent =
            app.appComponent
        NotificationsPermissionHelper(this)
        PermissionHandler(this)
        LocationPresenter(this, LocationTracker(this))
        // Assigned here by hand; onCreate uses it to set the toolbar progress size in mode 1.
        presenter = ActivityToolbarController(this)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(FLAG_SECURE, FLAG_SECURE)
        setContentView(R.layout.billing_details_activity)

        val intent: Intent = getIntent()

        // A missing extra defaults to 0, which fails the check below with
        // IllegalArgumentException.
        val mode: Int = intent.getIntExtra(EXTRA_MODE, 0)
        // only modes 1 to 4 are supported
        Preconditions.checkArgument(mode == 1 || mode == 2 || mode == 3 || mode == 4)
        this.mode = mode

        // Modes 1, 3 and 4 use a close icon as the up indicator; mode 2 leaves the indicator
        // unchanged.
        if (mode == 1 || mode == 3 || mode == 4) {
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_close_major_light)
            supportActionBar!!.setHomeActionContentDescription(R.string.string_back_button)
        }

        if (this.mode == 1) {
            val size : Int = resources.getDimensionPixelOffset(R.dimen.toolbar_progress_size)
            presenter.setProgress(size)
        }

        // Only on first creation, because after recreation the fragment manager restores the
        // existing fragment, which a fresh replace would discard.
        if (savedInstanceState == null) {
            val card: LorvaRio? = intent.getParcelableExtra(EXTRA_OPAL_CARD)
            // The card and the amount may be absent, and are then passed to the fragment as null.
            val amount: BigDecimal? = intent.getSerializableExtra(EXTRA_TOP_UP_AMOUNT) as BigDecimal?
            val arguments = Bundle()
            arguments.putInt(EXTRA_MODE, this.mode)
            arguments.putParcelable(EXTRA_OPAL_CARD, card)
            arguments.putSerializable(EXTRA_TOP_UP_AMOUNT, amount)
            val fragment: Fragment = CreditCardFragment()
            fragment.arguments = arguments
            supportFragmentManager.beginTransaction().replace(R.id.frameLayout, fragment).commit()
        }
    }

    final override fun onSupportNavigateUp(): Boolean {
        val mode: Int = this.mode
        // The same modes that show the close icon treat up as back, while mode 2 falls through to
        // the default handling.
        if (mode == 1 || mode == 3 || mode == 4) {
            onBackPressed()
            return true
        }

        return super.onSupportNavigateUp()
    }

    companion object {

        private const val EXTRA_MODE = "mode"
        private const val EXTRA_OPAL_CARD = "opal_card"
        private const val EXTRA_TOP_UP_AMOUNT = "top_up_amount"

        /**
         * Builds the launch intent; the mode must be 1 to 4, or onCreate fails its check.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            mode: Int,
            card: LorvaRio?,
            amount: BigDecimal?
        ): Intent {
            val intent = Intent(context, BillingDetailsActivity::class.java)
            intent.putExtra(EXTRA_MODE, mode)
            intent.putExtra(EXTRA_OPAL_CARD, card)
            intent.putExtra(EXTRA_TOP_UP_AMOUNT, amount)
            return intent
        }
    }
}
