/*
 * Shows the FAQ as bundled HTML in a web view and adds an options-menu entry that opens the
 * open-source licence list. inject wraps this activity in a FaqViewSurfaceHolder, gets a surface
 * for it from FaqStateProvider, and hands that surface to a new FaqPresenter. A tap on the licence
 * item is routed through presenter.viewSurface, and showLicenses here then launches the licence
 * screen.
 */
package au.com.calvelix.travel.application.presentation.help.faq

import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import app.binding.WebViewsBinding
import app.functional.loadHtmlResource
import mvp.Presenter
import app.session.ActionBarHost
import toolbar.BaseToolbarActivity
import javax.inject.Inject
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

/**
 * Displays the entire FAQ page for the app.
 */
class FaqActivity :
    BaseToolbarActivity(), ActionBarHost,
    FaqPresenter.FaqViewSurface {

    @Inject
    lateinit var presenter: FaqPresenter

    lateinit var binding: WebViewsBinding

    override fun providePresenter(): Presenter {
        return presenter
    }

    override fun inject() {
        val component = (application as App).appComponent

        val viewSurfaceHolder = FaqViewSurfaceHolder(this)
        // The cast throws ClassCastException if FaqStateProvider yields something that is not a
        // FaqViewSurface, and get runs once because the provider is local.
        val viewSurface = DoubleCheck.provider(FaqStateProvider(viewSurfaceHolder)).get() as FaqPresenter.FaqViewSurface
        val analyticsComponent = component.analyticsComponent
        Preconditions.checkNotNull(analyticsComponent)

        presenter = FaqPresenter(viewSurface, analyticsComponent)
    }

    override fun bindViews() {
        val galleryParent = findViewById<ViewGroup>(R.id.toolbarContainer)
        val layoutInflater = layoutInflater
        // It is inflated without attaching and added by hand, so a missing container still gives a
        // bound view, but that view is never shown.
        val galleryView = layoutInflater.inflate(R.layout.gallery, galleryParent, false)

        if (galleryParent != null) {
            galleryParent.addView(galleryView)
        }

        binding = WebViewsBinding.bind(galleryView)
        super.bindViews()

        // The page loads only after binding is assigned, because faqWebView comes from it, and the
        // null second argument is passed to loadHtmlResource unchanged.
        binding.faqWebView.loadHtmlResource(R.raw.faq, null)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        val inflater: MenuInflater = menuInflater
        // This adds the licence item to whatever the superclass created, and returning true lets
        // the menu be displayed.
        inflater.inflate(R.menu.license, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.inUseLicenses) {
            // The tap goes through the surface the presenter holds instead of calling showLicenses
            // directly, so that surface decides how the list is opened.
            presenter.viewSurface.showLicenses()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLicenses() {
        // The title is set on OssLicensesMenuActivity before it starts, so the licence screen
        // opens with this heading.
        OssLicensesMenuActivity.setActivityTitle(resources.getString(R.string.inuse_licences))
        startActivity(Intent(this, OssLicensesMenuActivity::class.java))
    }
}
