/*
 * Shows the bundled software licences: bindViews adds the licences layout to layout_content and
 * loads the raw licences HTML into its WebView, with no presenter or injected dependencies.
 */
package au.com.calvelix.travel.application.presentation.help.faq

import mvp.BasePresenter
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import au.com.calvelix.travel.R
import app.functional.loadHtmlResource
import toolbar.BaseActivity

class SoftwareLicencesActivity : BaseActivity() {

    /**
     * Nothing needs injecting for this static screen.
     */
    override fun injectDependencies() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bindViews looks up R.id.layout_content, so that container has to come from this layout.
        setContentView(R.layout.activity_base)
    }

    override fun bindViews() {
        // The !! turns a missing container into an immediate NullPointerException.
        val viewGroup = findViewById<ViewGroup>(R.id.layout_content)!!
        viewGroup.addView(layoutInflater.inflate(R.layout.layout_software_licences, viewGroup, false))
        super.bindViews()
        val webView = findViewById<WebView>(R.id.software_licences_web_view)!!
        webView.loadHtmlResource(R.raw.licences, null)
    }

    /**
     * The screen has no presenter, so null is returned.
     */
    override fun getPresenter(): BasePresenter? = null
}
