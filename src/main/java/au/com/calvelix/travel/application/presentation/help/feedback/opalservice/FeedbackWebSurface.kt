package au.com.calvelix.travel.application.presentation.help.feedback.opalservice

import android.content.Context
import android.os.Handler
import android.webkit.JavascriptInterface
import android.webkit.WebView
import web.WebPresenter

/**
 * Host for the feedback web page. Implementers supply the view, the context and the presenter that
 * onData forwards to.
 */
interface FeedbackWebSurface {

    fun getWebView(): WebView

    fun getContext(): Context

    fun getWebPresenter(): WebPresenter

    // Called from page JavaScript; hands the data to the web presenter on the main thread
    @JavascriptInterface
    fun onData(value: String) {
        Handler(getContext().mainLooper).post { getWebPresenter().onData(value) }
    }

    fun evaluateScript(javascriptFunction: String)

    fun loadUrl(url: String)
}
