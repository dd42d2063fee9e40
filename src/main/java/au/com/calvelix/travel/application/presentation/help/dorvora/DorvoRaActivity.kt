/*
 * Shows the user's cards in a spinner and lets them pick one to act on. The spinner's first row
 * stands for "no card", so list positions are shifted by one before they reach the presenter's
 * selectedIndex. The presenter drives the screen through the View callbacks, which switch rows,
 * labels and the first button on and off. Order matters: injectDependencies must set
 * resourceProvider before initViews or setReportEnabled use it, initViews must create binding20
 * before any callback runs, and setReportEnabled must create the adapter before showCards runs,
 * since showCards asserts it is non-null.
 */
package au.com.calvelix.travel.application.presentation.help.dorvora

import android.content.Intent
import android.graphics.PorterDuff
import android.os.AsyncTask
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.billing.RouteSearchSource
import app.binding.ProgressFormBinding2
import app.di8.ActivityComponents
import app.di8.ProvideSurfaceFactory
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.dorvora.adapter.CardListAdapter
import app.dorvora.adapter.DorvoRaClickListener
import app.dorvora.adapter.DorvoRaSelectionHandler
import app.session.ActionBarHost
import app.ui.ResourceProvider
import app.ui.widgets2.SafeClickListener
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.home.lorvario.block.BlockOrTransferCardActivity
import javax.inject.Inject
import mvp.Presenter
import toolbar.BaseToolbarActivity
import app.analytics3.AccessibilityAnnouncer
import dagger.internal.Preconditions

class DorvoRaActivity : BaseToolbarActivity(),
    DorvoRaPresenter.View,
    ActionBarHost, AdapterView.OnItemSelectedListener {

    /**
     * Stays null until setReportEnabled runs. Each call to setReportEnabled replaces it with a new
     * adapter.
     */
    var adapter: CardListAdapter? = null
    /**
     * Assigned in initViews. Any View callback that runs earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding20: ProgressFormBinding2

    companion object {
        /**
         * Sent as the EXTRA_FLOW value when showCardDetails opens the next screen.
         */
        const val DEFAULT_FLOW = 0x0
    }

    @Inject
    lateinit var presenter: DorvoRaPresenter

    @Inject
    lateinit var resourceProvider: ResourceProvider

    public override fun getPresenter(): Presenter = presenter

    /**
     * Moves the spinner back to the placeholder row, gives the adapter the new list and refreshes
     * it. It then announces the title and hint together for accessibility. For example, title
     * "Cards" and hint "Pick one" give "Cards. Pick one.". Nothing is announced if either one is
     * empty.
     */
    override fun showCards(cards: ArrayList<LorvaRio>?) {
        binding20.spinner.setSelection(0)
        val cardAdapter = adapter!!
        cardAdapter.cards = cards
        cardAdapter.notifyDataSetChanged()
        val screenTitle = title
        // initViews fills this label from hint_report_card.
        val hint = binding20.thirdLabel.text
        if (!TextUtils.isEmpty(screenTitle) && !TextUtils.isEmpty(hint)) {
            val announcement = String.format("%s. %s.", screenTitle, hint)
            presenter.settings.announce(announcement)
        }
    }

    override fun hideEmptyMessage() {
        binding20.spinner.visibility = View.GONE
    }

    override fun showCardList() {
        binding20.spinner.visibility = View.VISIBLE
    }

    override fun showAddCardButton() {
        // Disables the action button. The selection handlers call this whenever no real card is
        // chosen.
        binding20.firstButton.isEnabled = false
    }

    override fun showRetryButton() {
        // Enables the action button. It is called once the user chooses a row past the
        // placeholder.
        binding20.firstButton.isEnabled = true
    }

    override fun showError(message: String) {
        binding20.firstLabel.text = message
        // firstRow is also hidden by hideCards, so hiding the cards hides the error text as well.
        binding20.firstRow.visibility = View.VISIBLE
    }

    override fun hideError() {
        // secondLabel also holds the empty message, so this hides that message too.
        binding20.secondLabel.visibility = View.INVISIBLE
    }

    override fun showLoading() {
        binding20.secondRow.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        // INVISIBLE keeps the row's space in the layout, unlike GONE.
        binding20.secondRow.visibility = View.INVISIBLE
    }

    override fun showEmptyMessage(@StringRes messageRes: Int) {
        binding20.secondLabel.setText(messageRes)
        binding20.secondLabel.visibility = View.VISIBLE
    }

    override fun hideCards() {
        binding20.firstRow.visibility = View.INVISIBLE
    }

    override fun showContent() {
        binding20.firstButton.visibility = View.VISIBLE
    }

    override fun hideListActions() {
        binding20.firstButton.visibility = View.INVISIBLE
    }

    override fun showCardDetails(card: LorvaRio) {
        // The chosen card travels as an Intent extra, together with DEFAULT_FLOW.
        val intent = Intent(this, BlockOrTransferCardActivity::class.java)
        intent.putExtra("EXTRA_OPAL_CARD", card)
        intent.putExtra("EXTRA_FLOW", DEFAULT_FLOW)
        startActivity(intent)
    }

    override fun setReportEnabled(reportEnabled: Boolean) {
        // reportEnabled is passed into each new adapter, so changing it means building a new
        // adapter and handing it to the spinner again.
        adapter = CardListAdapter(layoutInflater, reportEnabled, resourceProvider)
        binding20.spinner.adapter = adapter
    }

    override fun injectDependencies() {
        val appComponent = (application as App).appComponent
        val activityComponents = ActivityComponents(this)
        // SERIAL_EXECUTOR runs the dispatcher's tasks one at a time, in the order they are
        // submitted.
        val dispatcher = ActivityTaskDispatcher(this, AsyncTask.SERIAL_EXECUTOR)
        val routeSearchSource = RouteSearchSource(appComponent.authRepository(), appComponent.lorvaRioRepository())
        val surface = ProvideSurfaceFactory.create(
            activityComponents,
            ActivityProvider(this)
        )
        val androidResourceProvider = appComponent.androidResourceProvider
        val analyticsComponent = appComponent.analyticsComponent
        // Throws before the presenter is built if the app component has no analytics component.
        Preconditions.checkNotNull(analyticsComponent)

        presenter = DorvoRaPresenter(
            this,
            dispatcher,
            routeSearchSource,
            surface,
            androidResourceProvider,
            analyticsComponent,
            AccessibilityAnnouncer(this)
        )

        // setReportEnabled and initViews both read this, so it must be set before either of them
        // runs.
        resourceProvider = appComponent.androidResourceProvider
    }

    override fun initViews() {
        // Inflates into content_frame and attaches the layout straight away.
        binding20 = ProgressFormBinding2.inflate(layoutInflater, findViewById<ViewGroup>(R.id.content_frame), true)
        // Tints the indeterminate progress drawable with primary_dark_color. SRC_IN keeps the
        // drawable's shape and replaces its colour.
        binding20.progressBar.indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(this, R.color.primary_dark_color),
            PorterDuff.Mode.SRC_IN
        )
        binding20.secondButton.setOnClickListener(DorvoRaClickListener(this))
        super.initViews()
        binding20.firstButton.setOnClickListener(
            SafeClickListener(
                DorvoRaSelectionHandler(
                    this
                )
            )
        )
        // The adapter is null until setReportEnabled makes it and hands it to the spinner.
        binding20.spinner.adapter = adapter
        binding20.spinner.onItemSelectedListener = this
        // Html.fromHtml renders the markup in the hint string. showCards later reads this label
        // back for its announcement.
        binding20.thirdLabel.text = Html.fromHtml(resourceProvider.getString(R.string.hint_report_card))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Handled like choosing the placeholder row: -1 means no card, and the action button is
        // disabled.
        presenter.selectedIndex = -1
        presenter.view.showAddCardButton()
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 is the placeholder row. Any other position maps to a card index one lower, so
        // position 3 selects cards[2].
        if (position == 0x0) {
            presenter.selectedIndex = -1
            presenter.view.showAddCardButton()
        } else {
            presenter.selectedIndex = position - 1
            presenter.view.showRetryButton()
        }
    }
}
