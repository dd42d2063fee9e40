/*
 * Drives VirtualAssistantPresenter through a recording view and checks the exact, ordered list of
 * view calls it makes. The presenter's remote data comes from a RemoteRepository over a proxy
 * RemoteConfig, whose config is built by reflection. Its other collaborators are proxies that
 * answer null. After onViewReady, the tests fire the page callbacks by hand, standing in for the
 * WebView.
 */
package virtualassistant

import android.webkit.WebView
import app.contracts.AnalyticsComponent
import app.navigation.AppNavigator
import app.remoteconfig2.RemoteConfigResponse
import app.ui.ResourceProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import au.com.calvelix.travel.application.presentation.more.virtualAssistant.VirtualAssistantActivity
import repository.RemoteConfig
import repository.RemoteRepository
import java.lang.reflect.Proxy

/** The virtual assistant page: its address comes from the remote configuration's free entries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VirtualAssistantPresenterTest {

    /**
     * Logs each view call as a string, in call order, and keeps the two callbacks handed to
     * loadWebView so a test can play the page finishing or failing afterwards. A later load would
     * replace the stored callbacks.
     */
    private class RecordingView : VirtualAssistantPresenter.View {
        override lateinit var webView: WebView
        val calls = mutableListOf<String>()
        var pageFinished: () -> Unit = {}
        var receivedError: () -> Unit = {}
        override fun loadWebView(url: String, onPageFinished: () -> Unit, onReceivedError: () -> Unit) {
            calls += "load $url"
            pageFinished = onPageFinished
            receivedError = onReceivedError
        }
        override fun reloadWebView() { calls += "reload" }
        override fun hideProgress() { calls += "hideProgress" }
        override fun close() { calls += "close" }
        override fun resumeWebView() { calls += "resume" }
        override fun pauseWebView() { calls += "pause" }
        override fun destroyWebView() { calls += "destroy" }
    }

    /** Remote configuration whose config holds the given free entries (null: nothing fetched yet). */
    private fun remoteConfig(entries: Map<String, String>?): RemoteConfig {
        // For a non-null map, builds the response through the constructor with the most
        // parameters. It passes the map to each parameter typed Map and null to all others. A null
        // map leaves the response null.
        val response = entries?.let {
            RemoteConfigResponse::class.java.constructors.maxBy { c -> c.parameterCount }.let { c ->
                val args = arrayOfNulls<Any>(c.parameterCount)
                c.parameters.forEachIndexed { i, p -> if (p.type == Map::class.java) args[i] = it }
                c.newInstance(*args) as RemoteConfigResponse
            }
        }
        // getConfig returns the response built above, and every other RemoteConfig method returns
        // null.
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RemoteConfig::class.java)) { _, method, _ ->
            if (method.name == "getConfig") response else null
        } as RemoteConfig
    }

    /**
     * The navigator wraps an activity that is only instantiated, not created. These tests check
     * the view calls, not where the navigator goes.
     */
    private fun presenter(view: RecordingView, entries: Map<String, String>?) = VirtualAssistantPresenter(
        proxy(ResourceProvider::class.java),
        view,
        AppNavigator(Robolectric.buildActivity(VirtualAssistantActivity::class.java).get()),
        RemoteRepository(remoteConfig(entries)),
        proxy(AnalyticsComponent::class.java),
    )

    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, _, _ -> null } as T

    @Test
    fun theConfiguredPageLoadsAndShowsOnceFinished() {
        val view = RecordingView()
        val presenter = presenter(view, mapOf("virtualAssistantUrl" to "https://example.org/assistant"))

        presenter.onViewReady()
        // Calls the onPageFinished that the presenter passed to loadWebView, as the web view would
        // when the page finishes.
        view.pageFinished()

        assertEquals(listOf("load https://example.org/assistant", "hideProgress"), view.calls)
    }

    @Test
    fun aPageThatFailsToLoadClosesTheScreen() {
        val view = RecordingView()
        presenter(view, mapOf("virtualAssistantUrl" to "https://example.org/assistant")).onViewReady()

        view.receivedError()

        assertEquals(listOf("load https://example.org/assistant", "close"), view.calls)
    }

    @Test
    fun withoutAConfiguredAddressTheScreenClosesWithoutLoading() {
        // Covers both ways the address can be absent: a config holding only another key, and no
        // config at all, where getConfig returns null.
        val noEntry = RecordingView()
        presenter(noEntry, mapOf("otherKey" to "x")).onViewReady()
        val noConfig = RecordingView()
        presenter(noConfig, null).onViewReady()

        assertEquals(listOf("close"), noEntry.calls)
        assertEquals(listOf("close"), noConfig.calls)
    }

    @Test
    fun theWebViewFollowsTheScreensLifecycle() {
        val view = RecordingView()
        // onViewReady is not called here, so nothing loads. The log holds only the lifecycle
        // calls, each passed through once in the order made.
        val presenter = presenter(view, null)

        presenter.onResume()
        presenter.onPause()
        presenter.onDestroy()

        assertEquals(listOf("resume", "pause", "destroy"), view.calls)
    }
}
