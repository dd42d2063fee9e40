/*
 * Lists cards from the presenter in a recycler view, switching to an empty state panel when the
 * list is empty or an error arrives. inject builds CardListPresenter by hand from a provided view,
 * a card store over the auth and card repositories, the resource provider and analytics. onCreate
 * reads binding3 right after super.onCreate, so inflateContent must have filled it by then. The
 * presenter calls back into showCards, showError and openCard; openCard asks for confirmation in a
 * dialog.
 */
package au.com.calvelix.travel.application.presentation.account.cardmanagement

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.LorvaRio
import toolbar.BaseToolbarActivity
import app.cardmanagement.CardListAdapter
import app.cardmanagement.HideShowCardCancelListener
import app.cardmanagement.HideShowCardConfirmListener
import app.cardmanagement.HideShowCardRetryListener
import app.binding.ListContainerBinding
import di.AppComponent
import app.session.ActionBarHost
import javax.inject.Inject
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import app.location3.LocationTracker
import mvp.Presenter
import app.billing.RouteSearchSource
import au.com.calvelix.travel.application.data.managers.AuthRepository
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import app.navigation.AndroidResourceProvider

open class HideShowCardActivity : BaseToolbarActivity(), ActionBarHost,
    CardListPresenter.CardListView {

    /**
     * Set only in inflateContent, once every required view has been found; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding3 : ListContainerBinding

    @Inject lateinit var presenter: CardListPresenter

    final override fun inject() {
        val app : App = application as App
        val appComponent : AppComponent =
            app.appComponent
        val module = CardListViewModule(this)
        ArrayList<Any?>()
        LocationTracker(this)
        LinkedHashMap<Any?, Any?>()
        LinkedHashMap<Any?, Any?>()
        // DoubleCheck caches the view the module provides, so later get calls would return the
        // same one.
        val view = DoubleCheck.provider(CardListViewProvider(module)).get() as CardListPresenter.CardListView
        val lorvaRioRepository : LorvaRioRepository = appComponent.lorvaRioRepository()
        val authRepository : AuthRepository = appComponent.authRepository()
        // The card store reads cards through both the auth and the card repositories.
        val cardStore = RouteSearchSource(authRepository, lorvaRioRepository)
        val resourceProvider : AndroidResourceProvider = appComponent.resourceProvider()
        val analytics = appComponent.analytics()
        // Throws NullPointerException if the component yields no analytics, before the presenter
        // is built.
        Preconditions.checkNotNull(analytics)
        presenter = CardListPresenter(view, cardStore, resourceProvider, analytics)
    }

    final override fun inflateContent() {
        // Nullable here: if the frame is missing, the content is inflated but never attached,
        // unlike on the card management screen.
        val view : ViewGroup? = findViewById<ViewGroup>(R.id.frameLayout)
        val contentView : View = layoutInflater.inflate(R.layout.hide_show_card_activity, view, false)
        view?.addView(contentView)
        // id of the child view looked up last, reported when it is missing
        var missingId = R.id.imageView
        // The image view is only checked for presence; the binding keeps the other three views.
        if (ViewBindings.findChildViewById<ImageView>(contentView, R.id.imageView) != null) {
            missingId = R.id.recyclerView
            val recyclerView : RecyclerView? = ViewBindings.findChildViewById(contentView, R.id.recyclerView)
            if (recyclerView != null) {
                missingId = R.id.secondLinearLayout
                val secondLinearLayout : LinearLayout? =
                    ViewBindings.findChildViewById(contentView, R.id.secondLinearLayout)
                if (secondLinearLayout != null) {
                    missingId = R.id.relativeLayout
                    val relativeLayout : RelativeLayout? =
                        ViewBindings.findChildViewById(contentView, R.id.relativeLayout)
                    if (relativeLayout != null) {
                        // The root is cast to LinearLayout, and any other root type throws
                        // ClassCastException.
                        binding3 = ListContainerBinding(
                            contentView as LinearLayout,
                            recyclerView,
                            secondLinearLayout,
                            relativeLayout
                        )
                        super.inflateContent()
                        return
                    }
                }
            }
        }
        val resourceName : String = contentView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout manager is built on the application context and set before showCards supplies
        // any adapter.
        val layoutManager : LinearLayoutManager =
            LinearLayoutManager(applicationContext)
        binding3.recyclerView.setLayoutManager(layoutManager)
        binding3.recyclerView.setItemAnimator(DefaultItemAnimator())
    }

    final override fun providePresenter(): Presenter {
        return presenter
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            super.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    final override fun showCards(cards: List<LorvaRio>, adapter: CardListAdapter) {
        // An empty list shows the empty panel and sets no adapter, so the current adapter stays
        // unchanged.
        if (cards.isEmpty()) {
            binding3.secondLinearLayout.setVisibility(View.GONE)
            binding3.relativeLayout.setVisibility(View.VISIBLE)
        } else {
            binding3.secondLinearLayout.setVisibility(View.VISIBLE)
            binding3.relativeLayout.setVisibility(View.GONE)

            // The new adapter replaces whatever the list held before.
            binding3.recyclerView.setAdapter(adapter)
        }
    }

    final override fun showError(msg: String) {
        // Errors reuse the empty state layout and also show the message in a long toast.
        binding3.secondLinearLayout.setVisibility(View.GONE)
        binding3.relativeLayout.setVisibility(View.VISIBLE)
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    final override fun openCard(v: LorvaRio) {
        // Keep runs the retry listener, the positive button confirms with the chosen card, and
        // cancelling with back or an outside touch runs the cancel listener.
        AlertDialog.Builder(this)
            .setTitle(R.string.open_card_title)
            .setMessage(R.string.open_card_msg)
            .setNegativeButton(R.string.keep, HideShowCardRetryListener(this))
            .setPositiveButton(R.string.open_my_card, HideShowCardConfirmListener(this, v))
            .setOnCancelListener(HideShowCardCancelListener(this))
            .show()
    }
}
