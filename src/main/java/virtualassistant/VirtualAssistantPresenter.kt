package virtualassistant

import android.webkit.WebView
import app.contracts.AnalyticsComponent
import app.navigation.AppNavigator
import app.ui.ResourceProvider
import mvp.BasePresenter
import repository.RemoteRepository

/**
 * The virtual assistant screen: a web page whose address comes from the remote configuration.
 * The web view follows the screen's resume, pause and destroy.
 */
class VirtualAssistantPresenter(
    val resources: ResourceProvider,
    private val view: View,
    val navigator: AppNavigator,
    private val remoteRepository: RemoteRepository,
    val analytics: AnalyticsComponent,
) : BasePresenter() {

    interface View {
        var webView: WebView
        fun loadWebView(url: String, onPageFinished: () -> Unit, onReceivedError: () -> Unit)
        fun reloadWebView()
        fun hideProgress()
        fun close()
        fun resumeWebView()
        fun pauseWebView()
        fun destroyWebView()
    }

    /** Without a configured address there is nothing to show, so the screen closes. */
    override fun onViewReady() {
        val url = remoteRepository.virtualAssistantUrl
        if (url == null) {
            view.close()
            return
        }
        view.loadWebView(url, { view.hideProgress() }, { view.close() })
    }

    override fun onResume() {
        view.resumeWebView()
    }

    override fun onPause() {
        view.pauseWebView()
    }

    override fun onDestroy() {
        view.destroyWebView()
    }
}
