/*
 * Shows a fixed "about" screen. onCreate sets the shared single-toolbar layout, and bindViews
 * places the about content inside that layout's toolbarContainer. The presenter returned by
 * providePresenter is built in inject from the resource provider and the analytics component.
 */
package au.com.calvelix.travel.application.presentation.help.abouttransportnsw

import android.os.Bundle
import android.view.ViewGroup
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import mvp.Presenter
import app.bussearch.resume.AnalyticsResumePresenter
import app.session.ActionBarHost
import toolbar.BaseToolbarActivity
import javax.inject.Inject
import dagger.internal.Preconditions

class AboutTransportActivity : BaseToolbarActivity(), ActionBarHost {
    @Inject
    lateinit var presenter: AnalyticsResumePresenter

    override fun providePresenter(): Presenter {
        return presenter
    }

    /**
     * The presenter is assembled by hand here rather than field-injected, and checkNotNull throws
     * before it is built if the component has no analytics component.
     */
    override fun inject() {
        val component = (application as App).appComponent
        val analyticsComponent = component.analyticsComponent
        Preconditions.checkNotNull(analyticsComponent)
        presenter = AnalyticsResumePresenter(component.resourceProvider, analyticsComponent)
    }

    override fun bindViews() {
        val layoutInflater = layoutInflater
        val parent :ViewGroup? = findViewById(R.id.toolbarContainer)
        // Passing parent as the root attaches the inflated content to it, and when no
        // toolbarContainer is found, parent is null and nothing is attached.
        layoutInflater.inflate(R.layout.activity_about_transport_nsw, parent)
        super.bindViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseToolbarActivity>.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_toolbar)
        // the toolbar names the screen (the app's name is the activity's label)
        setTitle(R.string.other_info_row_about_transport)
    }
}
