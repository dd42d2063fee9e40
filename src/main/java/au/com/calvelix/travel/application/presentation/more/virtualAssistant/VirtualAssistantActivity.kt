/*
 * Hosts the virtual assistant in a WebView, while the presenter drives loading, reloading, WebView
 * lifecycle and closing through the View methods below. setupViews inflates the content into the
 * base layout and configures the WebView, so the webView property is usable only after that call.
 * Views are looked up through an id-keyed cache. The back key first walks back through web history
 * before leaving the screen.
 */
package au.com.calvelix.travel.application.presentation.more.virtualAssistant

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.common.views.CustomInsetsFrameLayout
import toolbar.BaseActivity
import common.DownloadHandler
import common.PageLoadHandler
import di.ActivityResourcesFactory
import app.functional.show as showView
import modules.ViewProviderFactory
import mvp.BasePresenter
import repository.RemoteRepository
import virtualassistant.VirtualAssistantPresenter
import javax.inject.Inject

class VirtualAssistantActivity : BaseActivity(), VirtualAssistantPresenter.View {

    @Inject
    lateinit var presenter: VirtualAssistantPresenter

    /**
     * Holds views by resource id; only non-null lookups are stored.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    override fun getBasePresenter(): BasePresenter? = presenter

    override fun injectDependencies() {
        val appComponent = (application as App).getAppComponent()
        val activityModule = getActivityModule()
        presenter = VirtualAssistantPresenter(
                ActivityResourcesFactory.provide(activityModule),
                this,
                ViewProviderFactory.provide(activityModule),
                RemoteRepository(appComponent.remoteConfig()),
                appComponent.analytics()
        )
    }

    /**
     * Set in setupViews; presenter calls that reach it earlier throw
     * UninitializedPropertyAccessException.
     */
    override lateinit var webView: WebView

    override fun setupViews() {
        // The two-argument inflate attaches the content to layout_content when that container is
        // found; with a null root nothing is attached.
        layoutInflater.inflate(
                R.layout.activity_virtual_assistance,
                findCachedViewById(R.id.layout_content) as CustomInsetsFrameLayout?)

        // Unlike the closure screen, super.setupViews runs after the content is inflated.
        super.setupViews()
        webView = (findCachedViewById(R.id.virtual_assistance_web_view) as WebView).also {
            // DOM storage and JavaScript are both turned on, so pages can run scripts and use
            // local storage.
            it.settings.run {
                domStorageEnabled = true
                javaScriptEnabled = true
            }
        }
    }

    override fun setupActionBar() {
        super.setupActionBar()

        supportActionBar?.run {
            // A close icon replaces the up arrow, and its accessibility label says close.
            setHomeAsUpIndicator(R.drawable.ic_close)
            setHomeActionContentDescription(R.string.accessibility_btn_close)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // Back first pops web history, and the activity's default back handling runs only once the
        // WebView has no earlier page.
        with(findCachedViewById(R.id.virtual_assistance_web_view) as WebView) {
            when {
                canGoBack() -> goBack()
                else        -> super.onBackPressed()
            }
        }
    }

    override fun loadWebView(url: String, onPageFinished: () -> Unit, onReceivedError: () -> Unit) {

        // The page handler and download handler are installed before loadUrl so that this load
        // already reports its finish and error callbacks.
        webView.webViewClient = PageLoadHandler(onPageFinished, onReceivedError, this)
        webView.setDownloadListener(DownloadHandler(this))
        webView.loadUrl(url)
    }

    override fun reloadWebView() {
        webView.reload()
    }

    override fun hideProgress() {
        (findCachedViewById(R.id.virtual_assistance_web_view) as WebView).showView()
    }

    override fun close() {
        finish()
    }

    override fun resumeWebView() {
        webView.onResume()
    }

    override fun pauseWebView() {
        webView.onPause()
    }

    /**
     * After destroy the WebView must not be loaded, resumed or paused again.
     */
    override fun destroyWebView() {
        webView.destroy()
    }

    // Looks a view up by id once and keeps it for later lookups.
    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        // A null result is not cached, so an id that is not yet inflated is searched for again on
        // the next call.
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    companion object {
    }
}
