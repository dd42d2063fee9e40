/*
 * Shows a top-up confirmation for one card. inject() builds the view model from payment, executor,
 * message, analytics and navigation components. onCreate copies the card, amount, credit card and
 * card suffix from the intent into it, calling notifyPropertyChanged after each group so bound
 * views refresh. It then wires the cancel and confirm buttons and shows the card in a fragment.
 * Back and up are ignored while the view model's isProcessing flag is set, and the screen finishes
 * itself once stopped.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.topup

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.CreditCard
import au.com.calvelix.travel.application.domain.models.LorvaRio
import toolbar.BaseActivity
import app.binding.ConfirmDialogBinding
import app.carddetail.LorvaRioFragment
import inject.Checks
import app.session.ActionBarHost
import app.di8.ActivityComponents
import app.di8.ComponentProvider
import app.di8.SerialExecutorProvider
import java.math.BigDecimal
import javax.inject.Inject
import mvp.Presenter
import app.navigation.AppNavigator
import app.analytics3.ToolbarController
import com.google.common.base.Preconditions as Conditions
import app.presentation.listeners.CheckToggleClickListener
import app.presentation.listeners.ConfirmTopUpViewModel
import app.presentation.listeners.SwitchToggleClickListener

class ConfirmTopUpActivity : BaseActivity(), ActionBarHost {

    @Inject
    lateinit var presenter: ConfirmTopUpViewModel
    /**
     * Assigned in onCreate and unbound in onDestroy.
     */
    lateinit var binding: ConfirmDialogBinding

    override fun providePresenter(): Presenter = presenter

    override fun inject() {
        val activity = ActivityComponents(this)
        val appComponent = App.getAppComponent(this)
        val componentProvider = ComponentProvider(activity, appComponent)
        presenter = ConfirmTopUpViewModel(
                componentProvider.paymentRepository(),
                SerialExecutorProvider.create(activity),
                appComponent.messageProvider(),
                ToolbarController(this@ConfirmTopUpActivity),
                appComponent.analytics().also { Checks.checkComponentValue(it) },
                componentProvider.topUpPayment(),
                AppNavigator(this@ConfirmTopUpActivity))
    }

    /**
     * For up navigation, a parent intent that exists carries EXTRA_SELECTED_NAV_ITEM set to
     * R.id.outbound; a null intent is returned unchanged.
     */
    override fun getSupportParentActivityIntent(): Intent? {
        val intent = super.getSupportParentActivityIntent()
        intent?.putExtra("EXTRA_SELECTED_NAV_ITEM", R.id.outbound)
        return intent
    }

    /**
     * Routing home through onBackPressed makes the isProcessing guard cover the toolbar's up
     * button too.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (!presenter.isProcessing.get())
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureToolbar()
        setContentView(R.layout.activity_nav_host)
        resetTitle()
        val vg = findViewById<ViewGroup>(R.id.nav_host_container)
        // attachToRoot is true, so the inflated layout is added straight into nav_host_container.
        binding = ConfirmDialogBinding.inflate(layoutInflater, vg, true)
        binding.setItem(presenter)
        binding.cancelButton.setOnClickListener(CheckToggleClickListener(this, 0))
        binding.confirmButton.setOnClickListener(SwitchToggleClickListener(this))
        // The !! makes a missing opal_card extra throw; the same card is reused for the fragment
        // arguments below.
        val lorvaRio = intent.getParcelableExtra<LorvaRio>("opal_card")!!
        with(intent) {
            with(presenter) {
                this.lorvaRio = lorvaRio
                // A missing manual_opal_cards extra counts as false.
                elmeLinEnabled = getBooleanExtra("manual_opal_cards", false)
                notifyPropertyChanged(21)
                notifyPropertyChanged(14)
                notifyPropertyChanged(29)
                notifyPropertyChanged(17)
                notifyPropertyChanged(10)
            }
            with(presenter) {
                // The cast throws when top_up_amount is missing or not a BigDecimal, so callers
                // must always send it.
                amount = getSerializableExtra("top_up_amount") as BigDecimal
                notifyPropertyChanged(27)
                notifyPropertyChanged(29)
            }

            with(presenter) {
                val card = getParcelableExtra<CreditCard>("credit_card")
                val requestLinkCard: Boolean = getBooleanExtra("link_credit_card", false)
                // A credit card must be supplied when it is to be linked
                Conditions.checkArgument(!requestLinkCard || card != null)
                // checkArgument throws IllegalArgumentException otherwise, so creditCard is null
                // here only when link_credit_card is false or absent.
                creditCard = card
                needToLinkCreditCard = requestLinkCard
                notifyPropertyChanged(23)
                notifyPropertyChanged(22)
            }

            with(presenter) {
                // getStringExtra returns null when credit_card_suffix is absent, and that null is
                // passed on as is.
                last4CardNumber = getStringExtra("credit_card_suffix")
                notifyPropertyChanged(23)
                notifyPropertyChanged(22)
                notifyPropertyChanged(18)
                notifyPropertyChanged(19)
            }


        }
        // On recreation the fragment manager restores the fragment placed earlier, with its
        // arguments, so it is only built on first creation.
        if (savedInstanceState == null) {
            val fragment: Fragment = LorvaRioFragment()
            val arguments = Bundle()
            // This is the same argument set EnableTopUpActivity builds, except that the card here
            // comes from the opal_card extra.
            arguments.putInt("EXTRA_POSITION", -1)
            arguments.putInt("EXTRA_TOTAL_ITEMS", -1)
            arguments.putBoolean("EXTRA_SELECTED", true)
            arguments.putBoolean("EXTRA_SHOULD_READ_OUT_WHOLE_CARD", false)
            arguments.putParcelable("EXTRA_OPAL_CARD", lorvaRio)
            arguments.putInt("EXTRA_MODE", 2)
            fragment.arguments = arguments
            supportFragmentManager.beginTransaction()
                    .replace(R.id.outbound_left, fragment)
                    .commit()
        }
    }

    override fun onDestroy() {
        // Unbinding before super.onDestroy detaches the binding from the view model while the
        // activity is still intact.
        binding.unbind()
        super.onDestroy()
    }

    // The confirmation screen is closed as soon as it is no longer visible
    override fun onStop() {
        super.onStop()
        finish()
    }

}
