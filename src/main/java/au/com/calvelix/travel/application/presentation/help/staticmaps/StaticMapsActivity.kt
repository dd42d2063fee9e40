/*
 * Shows a scrolling list of static map sections, one card per section with a tappable row per map.
 * Dependencies come from a lazily built StaticMapsInjector, which receives the activity wrapped in
 * ViewSurfaceHolder as the presenter's view surface. The presenter calls showSection for each
 * section, and each row's click runs the presenter's callback with that row's item.
 */
package au.com.calvelix.travel.application.presentation.help.staticmaps

import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.help.staticmaps.StaticMapsPresenter.StaticMapsViewSurface
import app.binding.ScrollContentBinding
import app.functional.setOnSafeClickListener
import app.functional.setOptionalImage
import javax.inject.Inject
import mvp.Presenter
import app.session.ActionBarHost
import toolbar.BaseActivity
import app.ui.widgets.ClickableItem
import app.ui.widgets.StaticMapsComponent
import app.ui.widgets.StaticMapsSection
import app.ui.widgets.StatusCardLayout

class StaticMapsActivity : BaseActivity(), ActionBarHost, StaticMapsViewSurface {

    @Inject
    lateinit var presenter: StaticMapsPresenter

    private lateinit var binding: ScrollContentBinding

    /**
     * Built on first access, so application and activityComponents() are read only when
     * injectDependencies first asks for the component.
     */
    private val component: Lazy<StaticMapsComponent> = lazy {
        val appComponent = (application as App).appComponent
        StaticMapsInjector(
                activityComponents(),
                ViewSurfaceHolder(this),
                appComponent
        )
    }

    override fun providePresenter(): Presenter = this.presenter

    override fun injectDependencies() {
        this.component.value.inject(this)
    }

    override fun inflateLayout() {
        // Attaches the scroll content to content_container before the base class finishes;
        // showSection later appends cards to its linearLayout.
        binding = ScrollContentBinding.inflate(layoutInflater, findViewById(R.id.content_container), true)

        super.inflateLayout()
    }

    override fun showSection(staticMapsSection: StaticMapsSection, clickAction: (ClickableItem) -> Unit) {
        binding.linearLayout.addView(createStatusCardForSection(staticMapsSection, clickAction))
    }

    /**
     * Inside with, binding resolves against the StatusCardLayout receiver before the activity's
     * field, so cardBinding holds the card's views; the whole expression returns the card itself.
     */
    private fun createStatusCardForSection(staticMapsSection: StaticMapsSection, clickAction: (ClickableItem) -> Unit) = with(StatusCardLayout(this, null)) {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        val cardBinding = binding
        cardBinding.iconImage.setOptionalImage(staticMapsSection.iconId)
        cardBinding.labelText.setText(staticMapsSection.titleId)

        // One row per map in mapSet, in its iteration order; an empty mapSet leaves a card with
        // only its icon and title.
        for (item in staticMapsSection.mapSet) {
            val itemsContainer = cardBinding.containerLayout
            // Inflated with attachToRoot false so the returned view is the row root itself, which
            // is then added by hand.
            val itemView = layoutInflater.inflate(R.layout.item, itemsContainer, false)
            itemsContainer.addView(itemView)
            val itemText = ViewBindings.findChildViewById<TextView>(itemView, R.id.item_text)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.item_text))
            // Throws ClassCastException if the row layout's root is not a LinearLayout.
            val rootLayout = itemView as LinearLayout
            itemText.setText(item.descriptionId)
            rootLayout.setOnSafeClickListener { clickAction(item) }
        }
        this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_static_maps)
        // the toolbar names the screen (the app's name is the activity's label)
        setTitle(R.string.more_row_static_network_maps)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
