/*
 * Shows a settings menu of three card entries, wires each one to its own click listener, and opens
 * other card screens when the presenter calls back. inject builds the presenter by hand from a
 * view module wrapped in a double-checked provider, and providePresenter hands it to the base
 * toolbar activity. inflateContent adds the layout to the frame and checks that all three menu
 * views exist. Only then does it attach the listeners and call the base implementation.
 */
package au.com.calvelix.travel.application.presentation.account.cardmanagement

import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan.ReorderOpalCardsActivity
import au.com.calvelix.travel.application.presentation.common.views.MenuListElement
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddLorvaRioActivity
import toolbar.BaseToolbarActivity
import cards.AddCardClickListener
import cards.CardManagerClickListener
import cards.CardManagerRecoveryClickListener
import di.AppComponent
import app.session.ActionBarHost
import javax.inject.Inject
import javax.inject.Provider
import dagger.internal.DoubleCheck
import mvp.Presenter

open class CardManagementSettingsActivity : BaseToolbarActivity(), ActionBarHost,
    CardManagementPresenter.CardManagementView {

    @Inject
    lateinit var presenter: CardManagementPresenter

    final override fun inject() {
        val app : App = application as App
        val appComponent : AppComponent =
            app.appComponent
        val module = CardManagementViewModule(this)
        // DoubleCheck caches the first view it provides, so repeated get calls return the same
        // instance.
        val provider : Provider<*> = DoubleCheck.provider(CardManagementViewProvider(module))
        presenter = CardManagementPresenter(provider.get() as CardManagementPresenter.CardManagementView)
    }

    final override fun inflateContent() {
        // The !! throws NullPointerException if the base layout has no frame.
        val view : ViewGroup = findViewById<ViewGroup>(R.id.frameLayout)!!
        // Inflated with attachToRoot set to false and added by hand on the next line, so the
        // returned view is the content itself, not the parent.
        val contentView : View = layoutInflater.inflate(
            R.layout.card_management_settings_activity,
            view,
            false
        )
        view.addView(contentView)
        // id of the child view looked up last, reported when it is missing
        var missingId = R.id.card_add_card_btn
        val addCard : MenuListElement? = ViewBindings.findChildViewById(contentView, R.id.card_add_card_btn)
        if (addCard != null) {
            missingId = R.id.card_manager
            val cardManager : MenuListElement? = ViewBindings.findChildViewById(contentView, R.id.card_manager)
            if (cardManager != null) {
                missingId = R.id.card_manager_recovery
                val card_manager_recovery : MenuListElement? =
                    ViewBindings.findChildViewById(contentView, R.id.card_manager_recovery)
                if (card_manager_recovery != null) {
                    // The cast only asserts the root type; a different root throws
                    // ClassCastException.
                    contentView as LinearLayout
                    addCard.setOnClickListener(AddCardClickListener(this))
                    card_manager_recovery.setOnClickListener(CardManagerRecoveryClickListener(this))
                    cardManager.setOnClickListener(CardManagerClickListener(this))
                    // Base inflation runs only once every view has been found, and the early
                    // return skips the error below.
                    super.inflateContent()
                    return
                }
            }
        }
        val resourceName : String = contentView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Each of these view callbacks starts a separate card screen instead of changing this one.
     */
    final override fun showLoadingIndicator() {
        startActivity(Intent(this,
            AddLorvaRioActivity::class.java)) }

    final override fun hideLoadingIndicator() {
        startActivity(
            Intent(this,
                HideShowCardActivity::class.java
            )
        )
    }

    final override fun showCardError() {
        startActivity(
            Intent(this,
                ReorderOpalCardsActivity::class.java
            )
        )
    }

    final override fun providePresenter(): Presenter {
        return presenter
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts as back, and other items go to the default handling.
        if (item.itemId== android.R.id.home) {
            super.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
