/*
 * Shows the user's saved smart-notification subscriptions as a list, or an empty-state view with a
 * learn-more button, and leaves the screen's decisions to SubscriptionListPresenter through the
 * SubscriptionListView callbacks it implements. A lazily built injector reads two boolean flags
 * from the launching intent, and inject() uses it to fill the presenter. inflateContent inflates
 * the list layout into the base activity's content container and wraps its children in a
 * ScrollListBinding. It also routes the add, learn-more and row clicks to the presenter. Each
 * onStart asks the presenter to load, and the presenter calls back into the show/hide methods
 * here, so binding must be assigned before the screen starts. ResurfaceLauncher starts the screen
 * with a result-code extra that onNewIntent checks before showing a prompt.
 */
package au.com.calvelix.travel.application.presentation.galrinia.subscriptionlist

import app.contracts.showResourceDialogWithoutNeutral

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.IntRange
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ScrollListBinding
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import app.session.ActionBarHost
import app.galrinia.dialogs.ManageSubscriptionClickListener
import app.galrinia.dialogs.NeutralClickListener
import app.galrinia.dialogs.SubscriptionListClickListener
import subscriptionlistinjection.ActivityInjector
import app.suggestion.ui.SmartNotificationAdapter
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import app.suggestion.ui.AdapterData
import au.com.calvelix.travel.application.presentation.common.views.NewTagView
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionlist.SubscriptionListPresenter.SubscriptionListView
import javax.inject.Inject
import mvp.Presenter
import toolbar.BaseActivity

class GalriNiaSubscriptionListActivity : BaseActivity(), SubscriptionListView, ActionBarHost {

    /**
     * Built on first access; a missing extra reads as false, and the two flags reach the presenter
     * as its named isFromMoreTab and isAsOverlay values.
     */
    private val injector: ActivityInjector by lazy {
        SubscriptionListInjector(
            activityModule,
            (application as App).appComponent,
            this@GalriNiaSubscriptionListActivity,
            intent.getBooleanExtra("IS_FROM_MORE_TAB_KEY", false),
            intent.getBooleanExtra("AS_OVERLAY_KEY", false)
        )
    }

    /**
     * Filled by inject(); reading it before then throws UninitializedPropertyAccessException.
     */
    @Inject
    @Suppress("LateinitUsage")
    lateinit var presenter: SubscriptionListPresenter

    /**
     * Assigned in inflateContent; every show/hide callback below reads it, so those callbacks must
     * not run before inflation.
     */
    @Suppress("LateinitUsage")
    lateinit var binding: ScrollListBinding

    public override fun inject() = injector.inject(this)

    override fun providePresenter(): Presenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.scroll_list)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Shows a prompt when resurfaced with the matching result code.
        if (intent.getIntExtra("RESURFACE_RESULT_KEY", 99) == 4728) {
            // A missing extra defaults to 99, the same value ResurfaceLauncher stores for a null
            // code, so a launch without a code never matches and shows no prompt.
            presenter.promptsComponent.showResourceDialogWithoutNeutral(
                R.string.smart_notifications_resurface_title,
                R.string.smart_notifications_resurface_message,
                R.string.smart_notifications_resurface_button
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Whether the bar shows the back arrow or the close icon, the home button behaves like
            // the system back press.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun inflateContent() {
        super.inflateContent()

        val contentParent = findViewById<ViewGroup>(R.id.activity_content_view)!!
        // attachToRoot is false, so inflate returns the inflated root itself rather than the
        // parent, and it is added to the container by hand; that root is later cast to
        // NestedScrollView.
        val contentView = layoutInflater.inflate(
            R.layout.smart_notifications_subscription_list_view,
            contentParent,
            false
        ).also {
            contentParent.addView(it)
        }

        // Finds a required child view of the inflated content or fails with its resource name.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById(contentView, id)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(id))

        // Lookups run in this order, and the first id missing from the layout throws with its
        // resource name, so binding is only assigned once all five views exist.
        val learnMoreButton: Button = requireChild(R.id.smart_notifications_empty_screen_learn_more)
        val recyclerView: RecyclerView = requireChild(R.id.smart_notifications_subscription_recyclerview)
        val emptyView: LinearLayout = requireChild(R.id.smart_notifications_subscription_recyclerview_empty_view)
        val addButton: Button = requireChild(R.id.smart_notifications_subscriptions_add_btn)
        val newTagView: NewTagView = requireChild(R.id.smart_notifications_subscriptions_add_new_tag)

        // Below, actionButton starts adding, headerButton opens the learn-more link, itemList
        // holds the rows, footerLayout is the empty state and tagView is the new tag.
        binding = ScrollListBinding(
            contentView as NestedScrollView,
            learnMoreButton,
            recyclerView,
            emptyView,
            addButton,
            newTagView
        )

        super.inflateContent()

        binding.actionButton.setOnSafeClickListener {
            presenter.onAddSubscriptionClicked()
        }

        // Initialise adapter.
        binding.itemList.layoutManager = LinearLayoutManager(binding.itemList.context)
        // The adapter starts with no rows; showSubscriptions fills it later, and a row tap passes
        // its SmartNotification and position to onEditClicked.
        binding.itemList.adapter = SmartNotificationAdapter(
            itemClickListener = presenter::onEditClicked
        )

        binding.headerButton.setOnSafeClickListener {
            presenter.onLearnMoreClicked()
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the list refreshes after returning from the settings screen.
        presenter.loadSavedSubscriptions()
    }

    override fun setupActionBar() {
        super.setupActionBar()

        // The back arrow is the default; in overlay mode the presenter's load calls
        // setCloseNavigationIcon, which swaps in the close icon.
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
            setHomeActionContentDescription(R.string.action_bar_back_content_description)
        }
    }

    /**
     * Closing the feature rather than going back.
     */
    override fun setCloseNavigationIcon() {
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_close_page)
            setHomeActionContentDescription(R.string.action_bar_close_content_description)
        }
    }

    /**
     * Swaps the empty view for the list and hands the adapter a fresh mutable copy typed as the
     * base AdapterData. It then redraws every row; if the adapter is not a
     * SmartNotificationAdapter, nothing updates.
     */
    override fun showSubscriptions(subscriptions: ArrayList<AdapterData.SubscriptionAdapterData>) {
        binding.footerLayout.hide()
        binding.itemList.show()
        binding.itemList.adapter?.let { adapter ->
            if (adapter is SmartNotificationAdapter) {
                adapter.items = subscriptions.toMutableList<AdapterData>()
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Inverse of showSubscriptions; the adapter keeps its old rows, which are simply hidden.
     */
    override fun showEmptyState() {
        binding.itemList.hide()
        binding.footerLayout.show()
    }

    override fun showAddButton() {
        binding.actionButton.show()
    }

    override fun hideAddButton() {
        binding.actionButton.hide()
    }

    override fun showNewTag() {
        binding.tagView.show()
    }

    override fun hideNewTag() {
        binding.tagView.hide()
    }

    /**
     * Title-only dialog with three buttons; the listeners for the positive and negative buttons
     * get this activity.
     */
    override fun showDeleteDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.smart_notifications_delete_subscription_prompt_title)
            .setMessage(null)
            .setPositiveButton(R.string.cancel, SubscriptionListClickListener(this))
            .setNegativeButton(R.string.smart_notifications_delete_subscription, ManageSubscriptionClickListener(this))
            .setNeutralButton(R.string.close, NeutralClickListener())
            .show()
    }

    object ResurfaceLauncher {
        /**
         * Starts the Subscription List Activity, clearing any activities above an existing instance of it.
         *
         * @param activity pass the activity that will be used to build the Intent and start the Activity
         * @param resultCode pass the result code handed to the Activity, 99 is used when none is given
         */
        fun start(activity: Activity, @IntRange(from = 100) resultCode: Int?) {
            activity.startActivity(
                Intent(activity, GalriNiaSubscriptionListActivity::class.java).apply {
                    // A null code is stored as 99, so onNewIntent shows its prompt only when a
                    // caller passes the matching code.
                    putExtra("RESURFACE_RESULT_KEY", resultCode ?: 99)
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
            )
        }
    }
}
