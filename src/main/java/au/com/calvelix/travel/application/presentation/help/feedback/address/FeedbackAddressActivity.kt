/*
 * Runs the address step of feedback, showing a searchable list whose views are shown and hidden by
 * an AddressListPresenter through the AddressListView callbacks implemented here. inject builds
 * that presenter by hand from app-component dependencies. bindViews inflates the search list and
 * attaches listeners to two of its views, and onCreate then sets up the search box, the list
 * layout and the icons. When the presenter calls setSearchEnabled, a
 * FeedbackAddressDetailsActivity is started, and an OK reply from it finishes this screen too.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.address

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import app.billing.DialogHelper
import app.callbacks.lorvario.SecretQuestionClickListener
import app.callbacks.lorvario.SecretQuestionClickListener2
import app.contracts.AccessibilityHelper
import app.binding.SearchListBinding
import listeners.AddressSearchQueryListener
import app.location3.LocationTracker
import mvp.Presenter
import app.session.ActionBarHost
import toolbar.BaseToolbarActivity
import app.analytics3.AccessibilityAnnouncer
import javax.inject.Inject
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

open class FeedbackAddressActivity :
        BaseToolbarActivity(), AddressListPresenter.AddressListView,
        ActionBarHost {

    override fun clearSearch() {
        binding.emptyLayout.visibility = View.GONE
    }

    override fun showLoading() {
        binding.bodyText.visibility = View.GONE
    }

    /**
     * After this call bodyText is the only one of these views left visible, so the message
     * replaces the title, the search card, the list and the progress bar.
     */
    override fun showError() {
        binding.titleText.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        binding.searchCard.visibility = View.GONE
        binding.listView.visibility = View.GONE
        binding.bodyText.visibility = View.VISIBLE
    }

    /**
     * The progress bar is left untouched here, and only hideLoading clears it.
     */
    override fun showList() {
        binding.titleText.visibility = View.GONE
        binding.searchCard.visibility = View.VISIBLE
        binding.listView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.progressBar.visibility = View.GONE
    }

    override fun showNoConnection() {
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * For these three views this is the reverse of showList: the title comes back, while the
     * search card and the list are hidden.
     */
    override fun showEmpty() {
        binding.titleText.visibility = View.VISIBLE
        binding.searchCard.visibility = View.GONE
        binding.listView.visibility = View.GONE
    }

    @Inject
    lateinit var accessibilityHelper: AccessibilityHelper

    /**
     * A null or empty headerFirst changes nothing, so an earlier header stays on screen, and
     * headerSecond is passed into the content description without a check.
     */
    override fun showAddressHeader(headerFirst : String?, headerSecond : String?) {
        if (!headerFirst.isNullOrEmpty()) {
            binding.emptyLayout.visibility = View.VISIBLE
            binding.emptyText.text = headerFirst
            binding.emptyText.contentDescription =
                    getString(R.string.cd_add_missing_address, headerSecond)
        }
    }

    override fun openMapPicker() {
        binding.titleText.visibility = View.GONE
        binding.searchCard.visibility = View.GONE
        binding.listView.visibility = View.GONE
        hideLoading()
    }

    /**
     * The details screen starts with request code 1 and receives enabled under KEY_EMPTY, and the
     * code 1 must match the check in onActivityResult.
     */
    override fun setSearchEnabled(enabled: Boolean) {
        val intent = Intent(this, FeedbackAddressDetailsActivity::class.java)
        intent.putExtra("KEY_EMPTY", enabled)
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // For request code 1 any result other than RESULT_OK leaves this screen open and is not
        // passed to the superclass, while every other request code goes to super.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) finish()
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }
    @Inject
    lateinit var presenter: AddressListPresenter

    lateinit var binding: SearchListBinding

    override fun providePresenter(): Presenter {
        return presenter
    }

    /**
     * The presenter is assembled by hand. The LocationTracker is created but not kept.
     * DialogHelper takes its six component dependencies in this order.
     */
    override fun inject() {
        val component = (application as App).appComponent
        // The module wraps this activity, and AddressListViewProvider turns it into the view
        // surface the presenter receives.
        val editAction = AddressListModule(this)
        LocationTracker(this)
        val viewSurface = DoubleCheck.provider(AddressListViewProvider(editAction)).get() as AddressListPresenter.AddressListView
        val feedbackRepository = component.feedbackRepository()
        Preconditions.checkNotNull(feedbackRepository)
        val addressLookup = component.predictionRepository
        Preconditions.checkNotNull(addressLookup)
        val appPreferences = component.appPreferences
        Preconditions.checkNotNull(appPreferences)
        val supplier = component.stringSupplier()
        Preconditions.checkNotNull(supplier)
        val profileRepository = component.profileRepository
        Preconditions.checkNotNull(profileRepository)
        val appServices = component.appServices
        Preconditions.checkNotNull(appServices)
        val repository = DialogHelper(feedbackRepository, addressLookup, appPreferences, profileRepository, supplier, appServices)
        val locationDataSource = component.locationDataSource
        Preconditions.checkNotNull(locationDataSource)
        val analyticsComponent = component.analyticsComponent
        Preconditions.checkNotNull(analyticsComponent)
        // resourceProvider is the only dependency here passed on without a null check.
        val resourceProvider = component.resourceProvider
        presenter = AddressListPresenter(viewSurface, repository, locationDataSource, analyticsComponent, resourceProvider)
        // This replaces any injected value. onCreate reads accessibilityHelper.isEnabled.
        accessibilityHelper = AccessibilityAnnouncer(this)
    }

    override fun bindViews() {
        val masterParent = findViewById<ViewGroup>(R.id.toolbarContainer)
        val layoutInflater = layoutInflater
        // It is inflated without attaching and added by hand, so binding still works when the
        // container is missing, though nothing is shown.
        val masterView = layoutInflater.inflate(R.layout.search_list, masterParent, false)

        if (masterParent != null) {
            masterParent.addView(masterView)
        }

        binding = SearchListBinding.bind(masterView)
        binding.actionButton.setOnClickListener(SecretQuestionClickListener(this, 1))
        binding.filterCard.setOnClickListener(SecretQuestionClickListener2(this, 1))
        super.bindViews()
    }

    override fun setAdapter(adapter: AddressAdapter) {
        binding.listView.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is read straight after super.onCreate, so bindViews must already have assigned
        // it, or this throws UninitializedPropertyAccessException.
        binding.searchView.setOnQueryTextListener(AddressSearchQueryListener(this))
        // This keeps the search field expanded instead of collapsing it to an icon.
        binding.searchView.setIconifiedByDefault(false)

        // Focus moves to the search box only when accessibilityHelper.isEnabled is false.
        if (!accessibilityHelper.isEnabled) {
            binding.searchView.requestFocus()
        }

        // The close button is found by its AppCompat id, and the ?. call skips the description if
        // that view is absent.
        val closeButton = binding.searchView.findViewById<View>(androidx.appcompat.R.id.search_close_btn)
        closeButton?.contentDescription = getString(R.string.cd_clear_search)

        // The default vertical LinearLayoutManager stacks the adapter's rows, and it is built from
        // applicationContext rather than from the activity.
        val layoutManager = LinearLayoutManager(applicationContext)
        binding.listView.layoutManager = layoutManager
        binding.listView.itemAnimator = DefaultItemAnimator()

        val image = AppCompatResources.getDrawable(this, R.drawable.ic_arrow_forward)
        val plus = AppCompatResources.getDrawable(this, R.drawable.ic_plus)
        // The slot order is left, top, right, bottom, so the arrow sits after emptyText and the
        // plus sits before actionButton's label.
        binding.emptyText.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null)
        binding.actionButton.setCompoundDrawablesWithIntrinsicBounds(plus, null, null, null)

    }

    /**
     * No items are added here, and returning true still shows whatever the superclass put in the
     * menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        return true
    }
}
